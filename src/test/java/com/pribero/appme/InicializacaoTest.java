/*
 * Starts the app from the manifest's launcher intent and follows the splash screen to the login.
 * It checks that the splash finishes itself and that the login it hands over to shows its sign-in
 * button.
 */
package com.pribero.appme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribero.appme.ui.AcessarActivity;
import com.pribero.appme.ui.interacoes.Inicializacao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity of the manifest, as Android opens it. */
public class InicializacaoTest extends AppTest {

    @Test
    public void splashAbreOLoginEFecha() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pribero.appme");
        assertEquals(Inicializacao.class.getName(), launcher.getComponent().getClassName());
        Inicializacao splash = abrir(Inicializacao.class, launcher);

        Intent proxima = null;
        // The splash hands over only after real time passes, so the test sleeps and polls: at most
        // 50 checks 100 ms apart, about five seconds.
        for (int i = 0; i < 50 && proxima == null; i++) {
            Thread.sleep(100);
            proxima = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(AcessarActivity.class.getName(), proxima.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The login is opened with the very intent the splash started, so any extras it carries
        // are used.
        AcessarActivity login = abrir(AcessarActivity.class, proxima);
        assertTrue(login.findViewById(R.id.btn_Entrar).isShown());
    }
}

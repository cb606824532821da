/*
 * Base class every test extends. novoProcesso clears the library singletons before each test.
 * banner, pessoa and entrar write data the way the app's screens would. The view helpers type,
 * click and read, with idle() draining the main looper after each step so callbacks have run
 * before the assertions.
 */
package com.pribero.appme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.model.Slide;
import com.pribero.appme.back_end_app.model.User;
import com.pribero.appme.back_end_app.servicos.Base64Custom;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Shared steps of the app's tests: a fresh process, screens driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Used for every account the tests create and every login meant to succeed.
     */
    protected static final String SENHA = "segredo1";

    /** Robolectric keeps static state between tests: the stand-ins start empty, as in a new process. */
    @Before
    public void novoProcesso() throws Exception {
        // Clears each class's private static "instance" field by reflection; if a library names
        // that field differently, getDeclaredField throws and every test fails in setup.
        for (Class<?> c : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class, FirebaseStorage.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    protected static void idle() {
        // Runs every task due on the main looper; the tests rely on this for database and auth
        // callbacks to arrive before they check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T abrir(Class<T> c) {
        // A plain intent for the class, as a launch with no extras would give.
        return abrir(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    protected static <T extends Activity> T abrir(Class<T> c, Intent intent) {
        return tela(c, intent).get();
    }

    /** The screen opened as abrir opens it, kept at hand to be closed later. */
    protected static <T extends Activity> ActivityController<T> tela(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idle() then
        // lets its first reads finish.
        ActivityController<T> tela = Robolectric.buildActivity(c, intent).setup();
        idle();
        return tela;
    }

    /** The screen that a opened last, which must be c. */
    protected static Intent aberta(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent it returns. Two calls in a row check two
        // successive starts, and a second check of the same start fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + c.getSimpleName(), i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static void digitar(Activity a, int id, String texto) {
        View v = a.findViewById(id);
        ((EditText) (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : v)).setText(texto);
    }

    protected static String texto(Activity a, int id) {
        View v = a.findViewById(id);
        return ((TextView) (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : v)).getText().toString();
    }

    protected static void clicar(Activity a, int id) {
        // idle() after the click lets the handler's database or auth work finish before the caller
        // checks.
        a.findViewById(id).performClick();
        idle();
    }

    protected static CharSequence erro(Activity a, int id) {
        // The id must name a TextInputLayout; any other view makes the cast throw
        // ClassCastException.
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    /** The list laid out as on screen; its rows are then at hand by position. */
    protected static RecyclerView lista(Activity a, int id) {
        return medir(a.findViewById(id));
    }

    private static RecyclerView medir(RecyclerView rv) {
        // An exact 1080 by 1920 size forces a layout pass, so rows get view holders; without it
        // the list has none to find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected static View linha(RecyclerView rv, int posicao) {
        rv.scrollToPosition(posicao);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls and measures again before asking.
        return medir(rv).findViewHolderForAdapterPosition(posicao).itemView;
    }

    /** The node at caminho, read once as the app reads it. */
    protected static DataSnapshot ler(String caminho) {
        // A one-slot array lets the anonymous listener hand the snapshot out. It stays null if the
        // read was not delivered by idle(), and a cancelled read also leaves null.
        final DataSnapshot[] lido = new DataSnapshot[1];
        ConfiguracaoFirebase.getFirebaseReference().child(caminho).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                lido[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return lido[0];
    }

    /** Text of the alert_login dialog shown last. */
    protected static String alerta() {
        // Takes the latest dialog of any kind; one without a tv_erro view gives a
        // NullPointerException.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no alert", d);
        return ((TextView) d.findViewById(R.id.tv_erro)).getText().toString();
    }

    protected static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps a row of the drawer's header. */
    protected static void menu(Activity principal, int id) {
        ((NavigationView) principal.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id).performClick();
        idle();
    }

    /** A banner at position i, with the default image, as AddAtualizarSlides writes it. */
    protected static void banner(int i) {
        Slide s = new Slide();
        // The id and the child key are the same text, so position i is stored under "i".
        s.setId("" + i);
        s.setImg(str(R.string.img_padrao));
        s.setTitulo_tipo("Avisos");
        ConfiguracaoFirebase.getFirebaseReference().child("Banner").child("" + i).setValue(s);
    }

    /** Acesso and Usuarios records under the Base64 of the masked CPF, as AddUsuarios and sign-up leave them. */
    protected static String pessoa(String cpf, String nome, String nivel, String email, int status) {
        // Both records share this key. The Usuarios record gets only the full name (nome plus " da
        // Silva"), email and phone, so its nome, nivel and ids stay empty.
        String id = Base64Custom.codifica(cpf);
        Acesso acesso = new Acesso();
        acesso.setId(id);
        acesso.setNome(nome);
        acesso.setImg(str(R.string.img_padrao));
        acesso.setNivel(nivel);
        acesso.setEmail(email);
        // Stored as the resource's text rather than its id, which is why the tests compare
        // statuses through str().
        acesso.setStatus(str(status));
        ConfiguracaoFirebase.getFirebaseReference().child("Acesso").child(id).setValue(acesso);
        User user = new User();
        user.setNomeCompleto(nome + " da Silva");
        user.setEmail(email);
        user.setTelefone("(11) 9 1234-5678");
        ConfiguracaoFirebase.getFirebaseReference().child("Usuarios").child(id).setValue(user);
        return id;
    }

    /** A signed-in user whose profile is saved, as the login leaves them. */
    protected static String entrar(String cpf, String nome, String nivel) {
        // The name lowercased before a fixed domain, so each test name gets its own address.
        String email = nome.toLowerCase() + "@escola.com";
        // txt_status2 is the status whose login goes on to the password check.
        String id = pessoa(cpf, nome, nivel, email, R.string.txt_status2);
        ConfiguracaoFirebase.getFirebaseAuth().createUserWithEmailAndPassword(email, SENHA);
        // Saved as a finished login would leave them, including the school and class ids "E1" and
        // "T1" that the profile-edit tests expect to survive.
        new Preferencias(RuntimeEnvironment.getApplication()).salvarUsuariosPreferencias(id, nome,
                nome + " da Silva", str(R.string.img_padrao), email, nivel, null, null, null, null, "E1", "T1");
        // idle() lets the account creation finish, so the user is signed in when the caller opens
        // a screen.
        idle();
        return id;
    }
}

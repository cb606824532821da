/*
 * Drives the signed-in screens under Robolectric. Each test seeds users, banners or announcements
 * through the Firebase calls, builds an activity, clicks its views and then checks the shown page,
 * texts, list rows or the next started intent. The signed-in account and saved data are set before
 * the activity is built, because the checks expect the screen to show them as soon as it opens.
 * Some tests drive the lifecycle to destroy and then check that the closed screen no longer runs
 * its banner timer or follows the database.
 */
package com.pribero.appme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.pribero.appme.back_end_app.adapter.MessageAdapter;
import com.pribero.appme.back_end_app.model.Comunicado;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;
import com.pribero.appme.ui.ComunicadosActivty;
import com.pribero.appme.ui.PrincipalActivity;
import com.pribero.appme.ui.SobreActivity;
import com.pribero.appme.ui.TermosActivity;
import com.pribero.appme.ui.funcoes.ChatActivity;
import com.pribero.appme.ui.home.DashboardFrag;
import com.pribero.appme.ui.home.HomeFrag;
import com.pribero.appme.ui.home.MensagensFrag;
import com.pribero.appme.ui.home.MinhaContaFrag;
import com.pribero.appme.ui.horario.Horario;
import com.pribero.appme.ui.interacoes.ErroActivity;
import com.pribero.appme.ui.interacoes.Inicializacao;
import com.pribero.appme.ui.interacoes.SucessoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and what its drawer and home page open. */
public class PrincipalTest extends AppTest {

    /**
     * Tells which drawer page is showing by the fragment that sits in the homeContent container;
     * it gives null if no fragment has been added there.
     */
    private static Fragment pagina(PrincipalActivity p) {
        return p.getSupportFragmentManager().findFragmentById(R.id.homeContent);
    }

    /** Live threads of java.util.Timer, which the home page's banner turns with. */
    private static long relogios() {
        // Counts threads by the Timer- name prefix that java.util.Timer gives its threads by
        // default; any other live Timer in the process is counted too, so callers compare against
        // a baseline.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void gavetaTrocaPaginasMostraPerfilESai() throws Exception {
        // The user is an administrator, which the header checks below rely on for the name, the
        // level and the visible dashboard entry.
        entrar("123.456.789-01", "Ana", "Administrador");
        // This baseline is taken before the screen exists, so the final check counts only the
        // timers this screen adds. For example, 0 before, 1 while the banner turns and 0 again
        // after destroy.
        long antes = relogios();
        // The test keeps the controller as well as the activity so that it can later drive pause,
        // stop and destroy.
        ActivityController<PrincipalActivity> tela = tela(PrincipalActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrincipalActivity.class));
        PrincipalActivity p = tela.get();
        View cabecalho = ((NavigationView) p.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ana", ((TextView) cabecalho.findViewById(R.id.tv_nome_nav)).getText().toString());
        assertEquals("Administrador", ((TextView) cabecalho.findViewById(R.id.tv_nivel_nav)).getText().toString());
        // An administrator sees the dashboard entry, and painelSoAparceParaOAdministrador checks
        // that a student does not.
        assertEquals(View.VISIBLE, cabecalho.findViewById(R.id.ll_dashboard).getVisibility());
        // Before any drawer item is chosen, the home page is the default fragment.
        assertTrue(pagina(p) instanceof HomeFrag);

        menu(p, R.id.ll_minha_conta);
        assertTrue(pagina(p) instanceof MinhaContaFrag);
        assertEquals(str(R.string.ui_minhaconta), texto(p, R.id.title_page));
        menu(p, R.id.ll_messagens);
        assertTrue(pagina(p) instanceof MensagensFrag);
        menu(p, R.id.ll_dashboard);
        assertTrue(pagina(p) instanceof DashboardFrag);
        // This title is checked as a literal rather than a string resource, so editing that text
        // breaks this check.
        assertEquals("Painel", texto(p, R.id.title_page));
        menu(p, R.id.ll_home);
        assertTrue(pagina(p) instanceof HomeFrag);
        menu(p, R.id.ll_sobre);
        // Sobre opens as a separate activity rather than a fragment, so the check is made on the
        // started intent.
        aberta(p, SobreActivity.class);

        // Leaving must do three things: start the entry screen, finish this screen and clear the
        // Firebase user.
        menu(p, R.id.ll_sair);
        aberta(p, Inicializacao.class);
        assertTrue(p.isFinishing());
        assertNull(ConfiguracaoFirebase.getFirebaseAuth().getCurrentUser());

        // each home page's banner timer ends with its view
        tela.pause().stop().destroy();
        // Polls for up to 20 × 100 ms = 2 s and stops early once the count is back to the
        // baseline, because a Timer thread can end shortly after it is cancelled.
        for (int i = 0; i < 20 && relogios() > antes; i++) {
            Thread.sleep(100);
        }
        assertEquals(antes, relogios());
    }

    @Test
    public void painelSoAparceParaOAdministrador() {
        // This is the same person as in the drawer test but with the level Estudante, so only the
        // level decides whether the dashboard entry is visible.
        entrar("123.456.789-01", "Ana", "Estudante");
        PrincipalActivity p = abrir(PrincipalActivity.class);
        View cabecalho = ((NavigationView) p.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(View.GONE, cabecalho.findViewById(R.id.ll_dashboard).getVisibility());
    }

    /**
     * Writes the announcement under Comunicados keyed by its title, so a second call with the same
     * title replaces the first. The last argument is the sort key, and the lists show the lowest
     * key first.
     */
    private static Comunicado comunicado(String titulo, String ordem) {
        Comunicado c = new Comunicado(titulo, "Texto de " + titulo, titulo, "01/02/2026", null, null,
                "Ana", str(R.string.img_padrao), "Administrador", null, null, ordem);
        ConfiguracaoFirebase.getFirebaseReference().child("Comunicados").child(titulo).setValue(c);
        return c;
    }

    @Test
    public void inicioMostraBannersEComunicadosEmOrdem() throws Exception {
        entrar("123.456.789-01", "Ana", "Estudante");
        // Two banners give the slider a page 1 to turn to.
        banner(0);
        banner(1);
        // The announcements are inserted in an order that differs from their keys, whose order is
        // C < B < A, so the check below proves that the list sorts them.
        comunicado("B", "20260201100000");
        comunicado("A", "20260301100000");
        comunicado("C", "20260101100000");
        PrincipalActivity p = abrir(PrincipalActivity.class);

        ViewPager vp = p.findViewById(R.id.vp_slider);
        assertEquals(2, vp.getAdapter().getCount());
        // Waits up to 90 × 100 ms = 9 s. The sleep is in real time because the banner turns on a
        // java.util.Timer thread, and the loop ends as soon as the pager leaves item 0.
        for (int i = 0; i < 90 && vp.getCurrentItem() == 0; i++) { // the first turn comes after 4 s
            Thread.sleep(100);
            idle();
        }
        assertEquals(1, vp.getCurrentItem());

        RecyclerView rv = lista(p, R.id.rec_comunicados);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The expected order follows the ascending sort keys.
        String[] esperado = {"C", "B", "A"};
        for (int i = 0; i < 3; i++) {
            assertEquals(esperado[i], ((TextView) linha(rv, i).findViewById(R.id.tv_titulo)).getText().toString());
        }
        // Row 2 holds A, the announcement with the highest key, so the viewer must show A's
        // fields.
        linha(rv, 2).performClick();
        Intent ver = aberta(p, VisualizarComunicado.class);
        // The captured intent is fed into a new viewer, which checks that the extras the list
        // sends are the ones the viewer reads.
        VisualizarComunicado v = abrir(VisualizarComunicado.class, ver);
        assertEquals("A", texto(v, R.id.tv_titulo));
        assertEquals("Ana", texto(v, R.id.tv_nome));
        assertEquals("01/02/2026", texto(v, R.id.tv_data));
        assertEquals("Texto de A", texto(v, R.id.tv_desc));

        p.findViewById(R.id.rl_mostrarmais).performClick();
        aberta(p, ComunicadosActivty.class);
    }

    @Test
    public void comunicadosListaTudoAoVivo() {
        comunicado("A", "20260101100000");
        // The controller is kept so the screen can be destroyed later and checked afterwards.
        ActivityController<ComunicadosActivty> tela = tela(ComunicadosActivty.class, new Intent(RuntimeEnvironment.getApplication(), ComunicadosActivty.class));
        ComunicadosActivty c = tela.get();
        assertEquals(1, lista(c, R.id.rec_comunicados).getAdapter().getItemCount());
        comunicado("B", "20260201100000");
        // B is added after the screen was built, so a count of 2 shows that the list follows
        // changes as they happen and does not read the data only once.
        idle();
        RecyclerView rv = lista(c, R.id.rec_comunicados);
        assertEquals(2, rv.getAdapter().getItemCount());
        linha(rv, 1).performClick();
        // Row 1 holds B because B's key is larger, and the viewer receives the body text in the
        // desc extra.
        assertEquals("Texto de B", aberta(c, VisualizarComunicado.class).getStringExtra("desc"));

        tela.pause().stop().destroy();
        // After destroy, a new announcement must not reach the old adapter. The count stays at 2,
        // which shows that the screen stopped listening when it closed.
        comunicado("C", "20260301100000");
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void minhaContaAvisaIndisponivelEAbreOHorario() {
        entrar("123.456.789-01", "Ana", "Estudante");
        PrincipalActivity p = abrir(PrincipalActivity.class);
        menu(p, R.id.ll_minha_conta);
        p.findViewById(R.id.ll_mcInfoEscola).performClick();
        assertEquals(str(R.string.msg_funcao_indisponivel), ShadowToast.getTextOfLatestToast());
        // The school info entry only shows a toast, and the null next activity proves that it
        // starts nothing.
        assertNull(shadowOf(p).getNextStartedActivity());
        p.findViewById(R.id.ll_mcMeuHorario).performClick();
        aberta(p, Horario.class);
    }

    @Test
    public void mensagensListaOsOutrosEAbreAConversa() {
        entrar("123.456.789-01", "Ana", "Estudante");
        // pessoa returns the id Bia is stored under, and that id is what the chat must receive as
        // usrId.
        String bia = pessoa("222.222.222-22", "Bia", "Professor", "bia@escola.com", R.string.txt_status2);
        pessoa("333.333.333-33", "Caio", "Estudante", "caio@escola.com", R.string.txt_status1);
        PrincipalActivity p = abrir(PrincipalActivity.class);
        menu(p, R.id.ll_messagens);
        RecyclerView rv = lista(p, R.id.rec_conversas);
        // Three users exist but the list has two rows, because the signed-in user is not listed as
        // her own contact.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Bia", ((TextView) linha(rv, 0).findViewById(R.id.titulo_item)).getText().toString());
        linha(rv, 0).performClick();
        assertEquals(bia, aberta(p, ChatActivity.class).getStringExtra("usrId"));
    }

    @Test
    public void conversaEntreDoisUsuarios() {
        // entrar returns Ana's id, which Bia needs later to open the chat with Ana.
        String ana = entrar("123.456.789-01", "Ana", "Estudante");
        String bia = pessoa("222.222.222-22", "Bia", "Professor", "bia@escola.com", R.string.txt_status2);
        Intent comBia = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("usrId", bia);
        ActivityController<ChatActivity> tela = tela(ChatActivity.class, comBia);
        ChatActivity c = tela.get();
        assertEquals("Bia", texto(c, R.id.title_page));

        // Sending an empty field only warns and stores nothing, which is why Bia later sees 1
        // message and not 2.
        clicar(c, R.id.fab_enviar);
        assertEquals("Você não digitou nada", ShadowToast.getTextOfLatestToast());
        digitar(c, R.id.tv_enviar, "Oi, Bia");
        clicar(c, R.id.fab_enviar);
        // After a successful send, the input field is cleared.
        assertEquals("", texto(c, R.id.tv_enviar));
        // Ana's chat is closed before the user switches, and its list is checked again at the end.
        tela.pause().stop().destroy();

        // Bia answers from her own session
        ConfiguracaoFirebase.getFirebaseAuth().signOut();
        // Creating the account also signs Bia in, so the current user is now Bia.
        ConfiguracaoFirebase.getFirebaseAuth().createUserWithEmailAndPassword("bia@escola.com", SENHA);
        // Bia's profile is saved to the preferences as well, so that screens built from here on
        // see her as the local user.
        new Preferencias(c).salvarUsuariosPreferencias(bia, "Bia", null, str(R.string.img_padrao),
                "bia@escola.com", "Professor", null, null, null, null, null, null);
        idle();
        ChatActivity b = abrir(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("usrId", ana));
        assertEquals("Ana", texto(b, R.id.title_page));
        RecyclerView rv = lista(b, R.id.rec_msg);
        assertEquals(1, rv.getAdapter().getItemCount());
        // For Bia, Ana's message comes from the other party and is shown on the left.
        assertEquals(MessageAdapter.MSG_TYPE_LEFT, rv.getAdapter().getItemViewType(0));
        digitar(b, R.id.tv_enviar, "Oi, Ana");
        clicar(b, R.id.fab_enviar);
        rv = lista(b, R.id.rec_msg);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Bia's own reply is shown on the right.
        assertEquals(MessageAdapter.MSG_TYPE_RIGHT, rv.getAdapter().getItemViewType(1));
        assertEquals("Oi, Ana", ((TextView) linha(rv, 1).findViewById(R.id.show_msg)).getText().toString());
        // the closed conversation no longer follows the messages
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.rec_msg)).getAdapter().getItemCount());

        // a conversation with a user whose record is gone opens as it is
        abrir(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("usrId", "removido"));
    }

    @Test
    public void sobreAbreAvisosDialogosEContatos() {
        // an e-mail app and a browser on the device
        ComponentName apps = new ComponentName("com.exemplo.apps", "com.exemplo.apps.Abrir");
        // Registers one activity that takes VIEW intents for both mailto and https, so the links
        // on the Sobre screen find an app to open them.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(apps);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_VIEW);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataScheme("mailto");
        filtro.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(apps, filtro);

        SobreActivity s = abrir(SobreActivity.class);
        clicar(s, R.id.ll_sAvaliar);
        assertEquals(str(R.string.msg_funcao_indisponivel), ShadowToast.getTextOfLatestToast());
        clicar(s, R.id.ll_sAjuda);
        // The help entry builds a mailto URI for the email_empresa address. startsWith lets a
        // subject or body follow the address.
        assertTrue(shadowOf(s).getNextStartedActivity().getData().toString().startsWith("mailto:" + str(R.string.email_empresa)));
        clicar(s, R.id.ll_sDesenvolvedor);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ll_insta).performClick();
        assertEquals("https", shadowOf(s).getNextStartedActivity().getData().getScheme());
        // Choosing a contact starts the link and also closes the developer dialog.
        assertFalse(d.isShowing());
        clicar(s, R.id.ll_sTermos);
        aberta(s, TermosActivity.class);
        clicar(s, R.id.ll_sVersao);
        // The version entry opens a dialog of its own.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void erroESucessoMostramOsExtrasEFecham() {
        // One intent serves both screens because setClass retargets it, and the success screen is
        // checked only for msg.
        Intent i = new Intent().putExtra("titulo", "Falhou!").putExtra("msg", "Tente de novo");
        ErroActivity e = abrir(ErroActivity.class, i.setClass(RuntimeEnvironment.getApplication(), ErroActivity.class));
        assertEquals("Falhou!", texto(e, R.id.tv_titulo));
        assertEquals("Tente de novo", texto(e, R.id.tv_mensagem));
        clicar(e, R.id.btn_voltar);
        assertTrue(e.isFinishing());
        SucessoActivity s = abrir(SucessoActivity.class, i.setClass(RuntimeEnvironment.getApplication(), SucessoActivity.class));
        assertEquals("Tente de novo", texto(s, R.id.tv_mensagem));
        clicar(s, R.id.btn_proximo);
        assertTrue(s.isFinishing());
    }
}

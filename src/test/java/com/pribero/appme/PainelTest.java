/*
 * Drives each admin screen as a user would, on top of the AppTest helpers. Records are written
 * with entrar, pessoa and banner or by the screens themselves. ler then reads back what is stored
 * under "Acesso", "Usuarios", "Escolas", "Banner", "Comunicados" and "Eventos". AddEscola, the
 * slide screens, Horario and the event screens are opened with no user signed in. The photo tests
 * play the gallery and the cropper by feeding their results back to GerenciareCriarConta.
 */
package com.pribero.appme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.model.Comunicado;
import com.pribero.appme.back_end_app.model.Escola;
import com.pribero.appme.back_end_app.model.Eventos;
import com.pribero.appme.back_end_app.model.Slide;
import com.pribero.appme.back_end_app.model.User;
import com.pribero.appme.back_end_app.servicos.Base64Custom;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.ui.PrincipalActivity;
import com.pribero.appme.ui.funcoes.AddAtualizarSlides;
import com.pribero.appme.ui.funcoes.AddComunicado;
import com.pribero.appme.ui.funcoes.AddEscola;
import com.pribero.appme.ui.funcoes.AddEvento;
import com.pribero.appme.ui.funcoes.AddHorario;
import com.pribero.appme.ui.funcoes.AddUsuarios;
import com.pribero.appme.ui.funcoes.ChatActivity;
import com.pribero.appme.ui.funcoes.GerenciarEventos;
import com.pribero.appme.ui.funcoes.GerenciarSlides;
import com.pribero.appme.ui.funcoes.GerenciarUsuarios;
import com.pribero.appme.ui.funcoes.GerenciareCriarConta;
import com.pribero.appme.ui.horario.Horario;
import com.pribero.appme.ui.horario.Tab_01_seg;
import com.pribero.appme.ui.horario.Tab_05_sex;
import com.pribero.appme.ui.interacoes.ErroActivity;
import com.pribero.appme.ui.interacoes.SucessoActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The admin's dashboard and the screens it opens. */
public class PainelTest extends AppTest {

    @Test
    public void painelAbreSeisTelas() {
        // Signed in at the Administrador level before the dashboard is tapped in the drawer
        // header.
        entrar("123.456.789-01", "Ana", "Administrador");
        PrincipalActivity p = abrir(PrincipalActivity.class);
        menu(p, R.id.ll_dashboard);
        // The two arrays are parallel: the block at each index must open the class at the same
        // index, so both change together.
        int[] blocos = {R.id.ll_gUsuario, R.id.ll_gEscolas, R.id.ll_gSlides, R.id.ll_gInformes, R.id.ll_gHorario, R.id.ll_gCaledario};
        Class<?>[] telas = {GerenciarUsuarios.class, AddEscola.class, GerenciarSlides.class, AddComunicado.class, Horario.class, GerenciarEventos.class};
        for (int i = 0; i < blocos.length; i++) {
            // Each click starts a screen from the same activity; aberta takes that start off the
            // queue, so the next pass sees only the next one.
            clicar(p, blocos[i]);
            aberta(p, telas[i]);
        }
    }

    @Test
    public void gerenciarUsuariosListaOsOutrosAdicionaEConversa() {
        entrar("123.456.789-01", "Ana", "Administrador");
        String bia = pessoa("222.222.222-22", "Bia", "Professor", "bia@escola.com", R.string.txt_status2);
        GerenciarUsuarios g = abrir(GerenciarUsuarios.class);
        RecyclerView rv = lista(g, R.id.rec_conversas);
        // One row although two people exist, because the signed-in admin is left out of the list.
        assertEquals(1, rv.getAdapter().getItemCount());
        // The row subtitle shows the access level.
        assertEquals("Professor", ((TextView) linha(rv, 0).findViewById(R.id.sub_titulo_item)).getText().toString());
        linha(rv, 0).performClick();
        // The row opens ChatActivity with the other user's encoded key in the "usrId" extra.
        assertEquals(bia, aberta(g, ChatActivity.class).getStringExtra("usrId"));
        clicar(g, R.id.add_usuario);
        aberta(g, AddUsuarios.class);
    }

    @Test
    public void addUsuariosGravaAcessoEUsuarioUmaVezSo() {
        entrar("123.456.789-01", "Ana", "Administrador");
        AddUsuarios a = abrir(AddUsuarios.class);
        // One click on the empty form flags all six required fields.
        clicar(a, R.id.btn_ok);
        for (int id : new int[]{R.id.inputNomeCompleto, R.id.inputCpf, R.id.inputEmail, R.id.inputTelefone, R.id.inputEndereco, R.id.inputAniversario}) {
            assertEquals(str(R.string.msg_campo_obrigatorio), erro(a, id));
        }
        Spinner nivel = a.findViewById(R.id.sp_nivel);
        // Position 0 is the txt_adm entry; selection 2 picks another level, which the Acesso
        // record must then carry.
        assertEquals(str(R.string.txt_adm), nivel.getItemAtPosition(0).toString());
        nivel.setSelection(2);
        digitar(a, R.id.inputNomeCompleto, "Bia Souza");
        digitar(a, R.id.et_cpf, "22222222222");
        digitar(a, R.id.inputEmail, "bia@escola.com");
        // Masked on typing; stored as "(11) 9 1234-5678".
        digitar(a, R.id.et_telefone, "11912345678");
        digitar(a, R.id.inputEndereco, "Rua A, 1");
        // Masked on typing; stored as "01/02/2010".
        digitar(a, R.id.et_Aniversario, "01022010");
        clicar(a, R.id.btn_ok);
        assertEquals("Usuário cadastrado com sucesso", alerta());

        // The key is built from the masked CPF "222.222.222-22", not from the eleven digits typed.
        String id = Base64Custom.codifica("222.222.222-22");
        Acesso acesso = ler("Acesso/" + id).getValue(Acesso.class);
        assertEquals(id, acesso.getId());
        // A new person starts at txt_status1, so they must still create their account before they
        // can sign in.
        assertEquals(str(R.string.txt_status1), acesso.getStatus());
        assertEquals(nivel.getSelectedItem().toString(), acesso.getNivel());
        User user = ler("Usuarios/" + id).getValue(User.class);
        assertEquals("Bia Souza", user.getNomeCompleto());
        assertEquals("(11) 9 1234-5678", user.getTelefone());
        assertEquals("01/02/2010", user.getData());

        // A second save with the same CPF is refused because that key is already taken.
        clicar(a, R.id.btn_ok);
        assertEquals("Esse usuário já possue cadastrado!", alerta());
    }

    @Test
    public void addEscolaGravaPeloCnpjUmaVezSo() {
        // No user is signed in here; the school screen still works.
        AddEscola a = abrir(AddEscola.class);
        clicar(a, R.id.btn_ok);
        // The empty-form case checks only these two fields.
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(a, R.id.inputCNPJ));
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(a, R.id.inputQuantidade));
        digitar(a, R.id.inputNomeCompleto, "Escola Azul");
        digitar(a, R.id.et_cnpj, "12345678000190");
        digitar(a, R.id.et_telefone, "1133334444");
        digitar(a, R.id.inputEmail, "azul@escola.com");
        digitar(a, R.id.inputEndereco, "Rua B, 2");
        digitar(a, R.id.inputNomeResponsavel, "Carla");
        digitar(a, R.id.inputEmailResponsavel, "carla@escola.com");
        digitar(a, R.id.inputQuantidade, "300");
        ((Spinner) a.findViewById(R.id.sp_tipo)).setSelection(1);
        clicar(a, R.id.btn_ok);

        String id = Base64Custom.codifica("12.345.678/0001-90");
        Escola escola = ler("Escolas/" + id).getValue(Escola.class);
        assertEquals("Escola Azul", escola.getNome());
        // The phone mask is applied to ten digits: 11, then 3, then 3334, then 444, so the last
        // group is one digit short of an eleven-digit number.
        assertEquals("(11) 3 3334-444", escola.getTelefone());
        assertEquals(((Spinner) a.findViewById(R.id.sp_tipo)).getSelectedItem().toString(), escola.getTipo());
        // The school is also written under "Usuarios" with the same key and is read back here as
        // an Escola.
        assertEquals("Carla", ler("Usuarios/" + id).getValue(Escola.class).getNomeResponsavel());

        clicar(a, R.id.btn_ok);
        // A second save with the same CNPJ is refused.
        assertEquals("Essa escola é cadastrada!", alerta());
    }

    @Test
    public void gerenciarSlidesSegueAQuantidadeDeBanners() {
        GerenciarSlides g = abrir(GerenciarSlides.class);
        // The three views are kept and checked again as the banner count changes.
        View vazio = g.findViewById(R.id.ll_empty_view), lista = g.findViewById(R.id.rec_banner), novo = g.findViewById(R.id.fab_add_banner);
        assertEquals(View.VISIBLE, vazio.getVisibility());
        assertEquals(View.GONE, lista.getVisibility());
        clicar(g, R.id.fab_add_banner);
        aberta(g, AddAtualizarSlides.class);

        // Banners are written straight to the database; the screen follows through its live
        // listener once idle() runs.
        banner(0);
        banner(1);
        idle();
        assertEquals(View.GONE, vazio.getVisibility());
        assertEquals(View.VISIBLE, lista.getVisibility());
        assertEquals(2, lista(g, R.id.rec_banner).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, novo.getVisibility());
        // At four banners the add button hides; deleting the fourth shows it again.
        banner(2);
        banner(3);
        idle();
        assertEquals(View.GONE, novo.getVisibility());
        assertEquals(View.VISIBLE, lista.getVisibility());
        ConfiguracaoFirebase.getFirebaseReference().child("Banner").child("3").setValue(null);
        idle();
        assertEquals(View.VISIBLE, novo.getVisibility());
    }

    @Test
    public void addAtualizarSlidesGravaOBannerDaPosicao() {
        AddAtualizarSlides a = abrir(AddAtualizarSlides.class);
        Spinner tipo = a.findViewById(R.id.sp_banner);
        tipo.setSelection(2);
        // With selection 2, the save leaves Banner/2 holding the chosen type, the default image
        // and a fixed title, and ErroActivity opens.
        clicar(a, R.id.btn_banner1);
        aberta(a, ErroActivity.class);
        Slide s = ler("Banner/2").getValue(Slide.class);
        assertEquals(tipo.getSelectedItem().toString(), s.getTitulo_tipo());
        assertEquals(str(R.string.img_padrao), s.getImg());
        assertEquals("Bem vindo ao App ME", s.getTitulo());
    }

    @Test
    public void addComunicadoPublicaComOAutorEFecha() {
        // The author's name and level must match the user entrar set up.
        entrar("123.456.789-01", "Ana", "Administrador");
        AddComunicado a = abrir(AddComunicado.class);
        clicar(a, R.id.btn_ok);
        // The empty form flags the message field.
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(a, R.id.inputMensagem));
        digitar(a, R.id.inputMensagem, "Reunião");
        digitar(a, R.id.inputDescricao, "Sexta às 19h");
        clicar(a, R.id.btn_ok);
        // The screen finishes after publishing.
        assertTrue(a.isFinishing());
        DataSnapshot todos = ler("Comunicados");
        Comunicado c = todos.getChildren().iterator().next().getValue(Comunicado.class);
        assertEquals("Reunião", c.getTitulo_post());
        assertEquals("Ana", c.getNome_usuario());
        assertEquals("Administrador", c.getNivel_acesso());
        // ordem_doPost has 14 characters and starts with the post's year and then its month. With
        // data_post in dd/MM/yyyy form, substring(6) gives yyyy and substring(3, 5) gives MM, so
        // sorting by this string orders posts by year and month first.
        assertEquals(14, c.getOrdem_doPost().length());
        assertTrue(c.getOrdem_doPost().startsWith(c.getData_post().substring(6) + c.getData_post().substring(3, 5)));
    }

    @Test
    public void horarioTemCincoDiasEAbreAddHorario() {
        Horario h = abrir(Horario.class);
        TabLayout abas = h.findViewById(R.id.tl_perfil);
        // The tab titles come from R.array.dia through Adapter_horario, so tab 4 carries the fifth
        // name.
        String[] dias = h.getResources().getStringArray(R.array.dia);
        assertEquals(5, abas.getTabCount());
        assertEquals(dias[4], abas.getTabAt(4).getText().toString());
        ViewPager vp = h.findViewById(R.id.vp_horario);
        // The first fragment added is the one for position 0.
        assertTrue(h.getSupportFragmentManager().getFragments().get(0) instanceof Tab_01_seg);
        // Paging to position 4 takes Adapter_horario's default branch, which builds Tab_05_sex.
        vp.setCurrentItem(4);
        idle();
        assertTrue(h.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof Tab_05_sex));
        clicar(h, R.id.fab_add_horario);
        // The intent that started AddHorario is reused to open it for real.
        AddHorario a = abrir(AddHorario.class, aberta(h, AddHorario.class));
        // Five day entries, and one aula entry per item of R.array.aula.
        assertEquals(5, ((Spinner) a.findViewById(R.id.sp_dia)).getCount());
        assertEquals(h.getResources().getStringArray(R.array.aula).length, ((Spinner) a.findViewById(R.id.sp_aula)).getCount());
        // Confirming with the default choices finishes the screen.
        clicar(a, R.id.btn_ok);
        assertTrue(a.isFinishing());
    }

    @Test
    public void gerenciarEventosPintaPorTipoEAbreDetalhe() {
        // The five rows show without any record written by the test.
        GerenciarEventos g = abrir(GerenciarEventos.class);
        RecyclerView rv = lista(g, R.id.mRec);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Expected mark colours in list order; each row's colour follows its dia_tipo.
        int[] cores = {R.color.azul2, R.color.verde, R.color.azul, R.color.laranja, R.color.azul3};
        for (int i = 0; i < 5; i++) {
            // The type mark's background is read as a ColorDrawable, so a drawable of any other
            // kind fails the cast.
            ColorDrawable marca = (ColorDrawable) linha(rv, i).findViewById(R.id.v_dia_tipo).getBackground();
            assertEquals(ContextCompat.getColor(g, cores[i]), marca.getColor());
        }
        // Tapping the second row's clickable area shows its title as a toast and opens a detail
        // dialog.
        linha(rv, 1).findViewById(R.id.ll_clic).performClick();
        idle();
        assertEquals("Feriado da indepemdência", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clicar(g, R.id.add_evento);
        aberta(g, AddEvento.class);
    }

    @Test
    public void addEventoEscolheTipoGravaEFecha() {
        AddEvento a = abrir(AddEvento.class);
        Spinner mes = a.findViewById(R.id.s_mes);
        // Twelve months; selection 7 is the eighth.
        assertEquals(12, mes.getCount());
        mes.setSelection(7);
        // Tapping the type row opens a chooser dialog, and the save goes ahead without anything
        // picked from it.
        clicar(a, R.id.ll_tipoEvento);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clicar(a, R.id.btn_ok);
        assertTrue(a.isFinishing());
        // A second event from a fresh screen with its default choices.
        clicar(abrir(AddEvento.class), R.id.btn_ok);

        DataSnapshot eventos = ler("Eventos");
        // Two saves give two children, so each save adds a new key instead of overwriting the
        // first.
        assertEquals(2, ((Map<?, ?>) eventos.getValue()).size());
        Eventos primeiro = eventos.getChildren().iterator().next().getValue(Eventos.class);
        // The stored type equals the label in tv_tipoEvento, and the stored month equals the
        // spinner's text.
        assertEquals(texto(a, R.id.tv_tipoEvento), primeiro.getDia_tipo());
        assertEquals(mes.getSelectedItem().toString(), primeiro.getMes());
    }

    /** Taps the photo and its "Escolher foto" line. */
    private static void escolherFoto(GerenciareCriarConta c) {
        // Reused before and after the permission is granted; what happens after the tap depends on
        // the permission state at that moment.
        clicar(c, R.id.btn_add_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.line_2).performClick();
    }

    /** The gallery hands back a picture, the cropper its copy, whose Uri this returns. */
    private static Uri recortar(GerenciareCriarConta c, Intent galeria) throws Exception {
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        // An 8 by 8 PNG in a temp file is returned as the gallery's pick.
        File foto = File.createTempFile("foto", ".png");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the gallery result makes the screen start the cropper with that file's Uri.
        shadowOf(c).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
        Intent recorte = aberta(c, CropImageActivity.class);
        // The cropper runs for real, so its result intent carries a cropped copy, which is handed
        // back as onActivityResult would receive it.
        CropImageActivity cortador = Robolectric.buildActivity(CropImageActivity.class, recorte).setup().get();
        shadowOf(c).receiveResult(recorte, shadowOf(cortador).getResultCode(), shadowOf(cortador).getResultIntent());
        // The Uri returned points to the cropped copy, a file separate from the temp picture.
        return CropImage.getActivityResult(shadowOf(cortador).getResultIntent()).getUri();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar shows the cropped picture: real decoding
    public void criarContaComFotoRecortadaEnviada() throws Exception {
        GerenciareCriarConta c = abrir(GerenciareCriarConta.class);
        digitar(c, R.id.inputNome, "Davi");
        digitar(c, R.id.inputEmail, "davi@escola.com");
        digitar(c, R.id.inputSenha, SENHA);
        // A mismatched confirmation stops creation before any photo is involved.
        digitar(c, R.id.inputSenhaConfirme, "outra");
        clicar(c, R.id.btn_confirmar_criar);
        assertEquals(str(R.string.msg_senhas_diferentes), erro(c, R.id.inputSenhaConfirme));

        // asked for the photos, refused once, asked again with the reason, then granted
        String leitura = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        escolherFoto(c);
        // The first tap asks for READ_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest pedido = shadowOf(c).getLastRequestedPermission();
        assertEquals(leitura, pedido.requestedPermissions[0]);
        // Once a rationale is due, the second tap asks again and shows the explaining toast.
        shadowOf(c.getPackageManager()).setShouldShowRequestPermissionRationale(leitura, true);
        escolherFoto(c);
        assertNotSame(pedido, shadowOf(c).getLastRequestedPermission());
        assertEquals("Permita o acesso às fotos para escolher uma imagem", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(leitura);
        // The grant is delivered by hand, and that makes the screen start the gallery pick.
        c.onRequestPermissionsResult(shadowOf(c).getLastRequestedPermission().requestCode,
                new String[]{leitura}, new int[]{PackageManager.PERMISSION_GRANTED});
        Uri recortada = recortar(c, shadowOf(c).getNextStartedActivity());
        // The cropped file's size is kept to compare with the uploaded copy.
        long tamanho = new File(recortada.getPath()).length();

        digitar(c, R.id.inputSenhaConfirme, SENHA);
        clicar(c, R.id.btn_confirmar_criar);
        // Success is reported through ErroActivity with msg_conta_ok.
        assertEquals(str(R.string.msg_conta_ok), aberta(c, ErroActivity.class).getStringExtra("msg"));
        FirebaseUser eu = ConfiguracaoFirebase.getFirebaseAuth().getCurrentUser();
        User salvo = ler("Usuarios/" + eu.getUid()).getValue(User.class);
        assertEquals("Davi", salvo.getNome());
        // The profile image equals the auth user's photo URL.
        assertEquals(eu.getPhotoUrl().toString(), salvo.getImg());
        // The stored image is a file Uri here, and its size equals the cropped copy's, which shows
        // the cropped picture is the one sent.
        assertEquals(tamanho, new File(Uri.parse(salvo.getImg()).getPath()).length());

        // the cropped copy is gone before the upload: the account still gets its record
        GerenciareCriarConta outra = abrir(GerenciareCriarConta.class);
        digitar(outra, R.id.inputNome, "Eva");
        digitar(outra, R.id.inputEmail, "eva@escola.com");
        digitar(outra, R.id.inputSenha, SENHA);
        digitar(outra, R.id.inputSenhaConfirme, SENHA);
        escolherFoto(outra);
        // Deleting the cropped file makes the upload fail.
        assertTrue(new File(recortar(outra, shadowOf(outra).getNextStartedActivity()).getPath()).delete());
        clicar(outra, R.id.btn_confirmar_criar);
        assertEquals("Erro ao enviar a imagem", ShadowToast.getTextOfLatestToast());
        // The account and its record are still created, keeping img_padrao.
        assertEquals(str(R.string.msg_conta_ok), aberta(outra, ErroActivity.class).getStringExtra("msg"));
        User eva = ler("Usuarios/" + ConfiguracaoFirebase.getFirebaseAuth().getUid()).getValue(User.class);
        assertEquals("Eva", eva.getNome());
        assertEquals(str(R.string.img_padrao), eva.getImg());
    }

    @Test
    public void editarPerfilPreencheDasPreferenciasEReescreve() {
        entrar("123.456.789-01", "Ana", "Estudante");
        // The "funcaoAtualizar" extra switches the screen to editing, with name and email already
        // filled in.
        GerenciareCriarConta c = abrir(GerenciareCriarConta.class,
                new Intent(RuntimeEnvironment.getApplication(), GerenciareCriarConta.class).putExtra("funcaoAtualizar", true));
        assertEquals("Ana", texto(c, R.id.inputNome));
        assertEquals("ana@escola.com", texto(c, R.id.inputEmail));
        assertEquals(View.VISIBLE, c.findViewById(R.id.btn_confirmar_atualizar).getVisibility());
        clicar(c, R.id.btn_confirmar_atualizar);
        // Recado is required when editing, and nothing opens while it is empty.
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(c, R.id.inputRecado));
        assertNull(shadowOf(c).getNextStartedActivity());
        digitar(c, R.id.inputNome, "Ana Lima");
        digitar(c, R.id.inputRecado, "Olá");
        digitar(c, R.id.inputCelular, "11912345678");
        digitar(c, R.id.inputAniversario, "01/01/2010");
        digitar(c, R.id.inputEndereco, "Rua C, 3");
        clicar(c, R.id.btn_confirmar_atualizar);
        assertEquals(str(R.string.msg_conta_atualizada_ok), aberta(c, ErroActivity.class).getStringExtra("msg"));
        User salvo = ler("Usuarios/" + ConfiguracaoFirebase.getFirebaseAuth().getUid()).getValue(User.class);
        assertEquals("Ana Lima", salvo.getNome());
        assertEquals("Olá", salvo.getRecado());
        // Values not on the form (level, image, school and class) are carried over into the
        // rewritten record.
        assertEquals("Estudante", salvo.getNivel());
        assertEquals(str(R.string.img_padrao), salvo.getImg());
        assertEquals("E1", salvo.getId_escola());
        assertEquals("T1", salvo.getId_turma());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editarPerfilSemEnviarAFotoGuardaOResto() throws Exception {
        entrar("123.456.789-01", "Ana", "Estudante");
        GerenciareCriarConta c = abrir(GerenciareCriarConta.class,
                new Intent(RuntimeEnvironment.getApplication(), GerenciareCriarConta.class).putExtra("funcaoAtualizar", true));
        for (int id : new int[]{R.id.inputRecado, R.id.inputCelular, R.id.inputAniversario, R.id.inputEndereco}) {
            digitar(c, id, "x");
        }
        digitar(c, R.id.inputNome, "Ana Lima");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        escolherFoto(c);
        assertTrue(new File(recortar(c, shadowOf(c).getNextStartedActivity()).getPath()).delete());
        // A failed upload shows a toast, but the rest of the edit is saved and img_padrao stays.
        clicar(c, R.id.btn_confirmar_atualizar);
        assertEquals("Erro ao enviar a imagem", ShadowToast.getTextOfLatestToast());
        User salvo = ler("Usuarios/" + ConfiguracaoFirebase.getFirebaseAuth().getUid()).getValue(User.class);
        assertEquals("Ana Lima", salvo.getNome());
        assertEquals(str(R.string.img_padrao), salvo.getImg());
    }
}

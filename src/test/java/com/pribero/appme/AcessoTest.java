/*
 * Drives the login, sign-up and reset screens through the AppTest helpers. Records are written
 * first with pessoa, and auth accounts are made directly. Typing and clicks then go through the
 * real views, and the checks read dialogs, field errors, started intents and saved preferences.
 * Signing out after an account is made keeps the login screen from forwarding straight to the main
 * screen.
 */
package com.pribero.appme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;
import com.pribero.appme.ui.AcessarActivity;
import com.pribero.appme.ui.CadastrarActivty;
import com.pribero.appme.ui.PrincipalActivity;
import com.pribero.appme.ui.RedifinirActivity;
import com.pribero.appme.ui.interacoes.ErroActivity;
import com.pribero.appme.ui.interacoes.SucessoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Login, sign-up and password reset, from the login screen. */
public class AcessoTest extends AppTest {

    /**
     * Opens a fresh login screen on each call, so every attempt starts from empty fields; the
     * returned activity lets the caller check what it started.
     */
    private AcessarActivity login(String cpf, String senha) {
        AcessarActivity a = abrir(AcessarActivity.class);
        digitar(a, R.id.et_cpf, cpf);
        digitar(a, R.id.inputSenha, senha);
        clicar(a, R.id.btn_Entrar);
        return a;
    }

    @Test
    public void cadastroEntaoLoginSalvaOPerfilEAbreAPrincipal() {
        // txt_status1 marks a CPF that may still create its account.
        String id = pessoa("123.456.789-01", "Estudante", "Estudante", "ana@escola.com", R.string.txt_status1);
        idle();

        CadastrarActivty cadastro = abrir(CadastrarActivty.class);
        digitar(cadastro, R.id.inputNome, "Ana");
        digitar(cadastro, R.id.et_cpf, "12345678901");
        // The mask is applied while typing: eleven digits show as 123.456.789-01.
        assertEquals("123.456.789-01", texto(cadastro, R.id.et_cpf));
        digitar(cadastro, R.id.inputSenha, SENHA);
        digitar(cadastro, R.id.inputSenhaConfirme, SENHA);
        clicar(cadastro, R.id.btn_Criar);
        assertEquals("Conta criada com sucesso", aberta(cadastro, SucessoActivity.class).getStringExtra("msg"));
        ConfiguracaoFirebase.getFirebaseAuth().signOut();

        AcessarActivity a = abrir(AcessarActivity.class);
        digitar(a, R.id.et_cpf, "12345678901");
        digitar(a, R.id.inputSenha, SENHA);
        // Clicked without idle(), so the loop below can stop at the first started activity.
        a.findViewById(R.id.btn_Entrar).performClick();
        // step by step: the main screen opens only with the profile already saved
        while (shadowOf(a).peekNextStartedActivity() == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        HashMap<String, String> perfil = new Preferencias(a).getDadosUsuario();
        assertEquals(id, perfil.get("id"));
        aberta(a, PrincipalActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("Ana", perfil.get("nome"));
        // The preferences key is the lowercase "nomecompleto" and holds the Usuarios full name,
        // while "nome" holds the name typed at sign-up.
        assertEquals("Estudante da Silva", perfil.get("nomecompleto"));
        assertEquals("ana@escola.com", perfil.get("email"));
        assertEquals("(11) 9 1234-5678", perfil.get("telefone"));
    }

    @Test
    public void loginPorStatusSenhaECamposVazios() {
        pessoa("111.111.111-11", "Novo", "Estudante", "novo@escola.com", R.string.txt_status1);
        pessoa("222.222.222-22", "Bia", "Estudante", "bia@escola.com", R.string.txt_status2);
        pessoa("333.333.333-33", "Caio", "Estudante", "caio@escola.com", R.string.txt_status3);
        // Only the txt_status2 person gets an auth account, so the wrong-password case reaches the
        // auth check.
        ConfiguracaoFirebase.getFirebaseAuth().createUserWithEmailAndPassword("bia@escola.com", SENHA);
        idle();
        ConfiguracaoFirebase.getFirebaseAuth().signOut();

        // txt_status1 is refused before any password check.
        login("11111111111", SENHA);
        assertEquals("Crie uma conta", alerta());
        login("33333333333", SENHA);
        assertEquals(str(R.string.txt_status3), alerta());
        // A CPF with no Acesso record gets txt_erro_usuario.
        login("44444444444", SENHA);
        assertEquals(str(R.string.txt_erro_usuario), alerta());
        AcessarActivity errada = login("22222222222", "outra-senha");
        assertEquals("A sua senha está errada", alerta());
        // A wrong password starts no other screen.
        assertNull(shadowOf(errada).getNextStartedActivity());

        // an access record with no profile record signs in with the access data
        String dani = pessoa("555.555.555-55", "Dani", "Estudante", "dani@escola.com", R.string.txt_status2);
        // Writing null deletes the profile and leaves only the Acesso record, whose name ends up
        // in the preferences.
        ConfiguracaoFirebase.getFirebaseReference().child("Usuarios").child(dani).setValue(null);
        ConfiguracaoFirebase.getFirebaseAuth().createUserWithEmailAndPassword("dani@escola.com", SENHA);
        idle();
        ConfiguracaoFirebase.getFirebaseAuth().signOut();
        AcessarActivity semPerfil = login("55555555555", SENHA);
        aberta(semPerfil, PrincipalActivity.class);
        assertEquals("Dani", new Preferencias(semPerfil).getDadosUsuario().get("nome"));

        AcessarActivity vazio = login("", "");
        // Both fields are flagged at once, not only the first empty one.
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(vazio, R.id.inputCpf));
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(vazio, R.id.inputSenha));
    }

    @Test
    public void quemJaEntrouVaiDiretoParaAPrincipal() {
        // entrar saves the preferences and an auth user, so opening the login screen forwards at
        // once.
        entrar("123.456.789-01", "Ana", "Estudante");
        aberta(abrir(AcessarActivity.class), PrincipalActivity.class);
    }

    @Test
    public void cadastroRecusaCpfDesconhecidoCamposVaziosESenhaFraca() {
        pessoa("123.456.789-01", "Estudante", "Estudante", "ana@escola.com", R.string.txt_status1);
        idle();
        CadastrarActivty c = abrir(CadastrarActivty.class);
        clicar(c, R.id.btn_Criar);
        // One click on the empty form flags all four fields.
        for (int id : new int[]{R.id.inputNome, R.id.inputCpf, R.id.inputSenha, R.id.inputSenhaConfirme}) {
            assertEquals(str(R.string.msg_campo_obrigatorio), erro(c, id));
        }
        digitar(c, R.id.inputNome, "Ana");
        digitar(c, R.id.et_cpf, "98765432100");
        digitar(c, R.id.inputSenha, "123");
        digitar(c, R.id.inputSenhaConfirme, "123");
        clicar(c, R.id.btn_Criar);
        // startsWith, because the message goes on after this prefix, which keeps its double space.
        assertTrue(alerta().startsWith("CPF  não cadastrado!"));

        digitar(c, R.id.et_cpf, "12345678901");
        clicar(c, R.id.btn_Criar);
        // A known CPF with the three-character password reaches account creation, which refuses
        // it, and no user is left signed in.
        assertEquals("Digite uma senha mais forte", aberta(c, ErroActivity.class).getStringExtra("msg"));
        assertNull(ConfiguracaoFirebase.getFirebaseAuth().getCurrentUser());

        digitar(c, R.id.inputSenha, SENHA);
        digitar(c, R.id.inputSenhaConfirme, "outra-senha");
        clicar(c, R.id.btn_Criar);
        // A mismatched confirmation is caught on the form: nothing opens and no account is made.
        assertEquals(str(R.string.msg_senhas_diferentes), erro(c, R.id.inputSenhaConfirme));
        assertNull(shadowOf(c).getNextStartedActivity());
        assertNull(ConfiguracaoFirebase.getFirebaseAuth().getCurrentUser());
    }

    @Test
    public void redefinirSenhaDeEmailConhecidoEDesconhecido() {
        ConfiguracaoFirebase.getFirebaseAuth().createUserWithEmailAndPassword("ana@escola.com", SENHA);
        idle();
        RedifinirActivity r = abrir(RedifinirActivity.class);
        clicar(r, R.id.btn_enviar);
        assertEquals(str(R.string.msg_campo_obrigatorio), erro(r, R.id.inputEmail));

        digitar(r, R.id.inputEmail, "outro@escola.com");
        clicar(r, R.id.btn_enviar);
        // An unknown address opens ErroActivity and empties the field.
        assertEquals("Email inválido ou não cadastrado", aberta(r, ErroActivity.class).getStringExtra("msg"));
        assertEquals("", texto(r, R.id.inputEmail));

        // Surrounding spaces still lead to success for the registered address, and the screen
        // finishes after opening SucessoActivity.
        digitar(r, R.id.inputEmail, " ana@escola.com ");
        clicar(r, R.id.btn_enviar);
        Intent ok = aberta(r, SucessoActivity.class);
        assertNotNull(ok.getStringExtra("titulo"));
        assertTrue(r.isFinishing());
    }
}

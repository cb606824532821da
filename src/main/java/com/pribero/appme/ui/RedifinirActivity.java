/*
 * Lets a user request a password reset email through the Firebase Auth instance from
 * ConfiguracaoFirebase. Tapping the send button first checks that the email field is not blank,
 * and only then does redifinirSenha swap the button for the spinner and send the request. On
 * success it opens SucessoActivity with a title and message and closes itself. On failure it
 * restores the button, clears the field and opens ErroActivity with a message chosen by the
 * exception type. The toolbar's navigation icon closes the screen.
 */
package com.pribero.appme.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.ui.interacoes.ErroActivity;
import com.pribero.appme.ui.interacoes.SucessoActivity;

public class RedifinirActivity extends AppCompatActivity {


    Toolbar toolbar;
    TextInputLayout inputEmail;
    Button btn_enviar;
    /**
     * Hidden at start and shown only while a reset request is pending, in place of btn_enviar.
     */
    ProgressBar pb_carregando;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redefinir_activity);
        // inicialise must run before the toolbar and button are touched, because it fills these
        // fields from the layout; using them earlier would throw NullPointerException.
        inicialise();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validarEmail returns true when the field is blank and has marked the error, so
                // true here means stop without sending.
                if (validarEmail()) {
                    return;
                } else {
                    redifinirSenha();
                }
            }
        });
        pb_carregando.setVisibility(View.INVISIBLE);
        pb_carregando.setIndeterminate(true);





    }

    private void redifinirSenha() {
       // The spinner and button swap places; an invisible button takes no taps, so the request
       // cannot be sent twice while it is pending.
       pb_carregando.setVisibility(View.VISIBLE);
        btn_enviar.setVisibility(View.INVISIBLE);
        pb_carregando.setIndeterminate(true);
        // The address is trimmed before sending, so spaces typed around it are dropped; the
        // listener runs once the request completes, whether it succeeded or not.
        ConfiguracaoFirebase.getFirebaseAuth().sendPasswordResetEmail(inputEmail.getEditText().getText().toString().trim()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Intent sucesso = new Intent(getApplicationContext(), SucessoActivity.class);
                    sucesso.putExtra("titulo", "Enviado com sucesso!");
                    sucesso.putExtra("msg", "Verifique sua caixa de email");
                    startActivity(sucesso);
                    // Finishing here removes the form, so going back from the success screen does
                    // not return to it.
                    finish();

                } else {

                    String msg_erro = "Email inválido ou não cadastrado";
                    // Rethrowing the task's exception lets the catch clauses choose the message by
                    // type: an invalid-user error keeps the default text, and any other exception
                    // logs its trace and switches to the generic failure text.
                    try {
                        throw task.getException();
                    } catch (FirebaseAuthInvalidUserException e) {
                        // mantém a mensagem padrão
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg_erro = "Não foi possível enviar o email";
                    }
                    // On failure the form is reset but this activity stays open under the error
                    // screen, so the user comes back to an empty field with the button visible.
                    inputEmail.getEditText().setText("");
                    pb_carregando.setVisibility(View.INVISIBLE);
                    btn_enviar.setVisibility(View.VISIBLE);
                    Intent erro = new Intent(getApplicationContext(), ErroActivity.class);
                    erro.putExtra("titulo", "Falhou!");
                    erro.putExtra("msg", "" + msg_erro);
                    startActivity(erro);
                }
            }
        });}
    
    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        inputEmail = findViewById(R.id.inputEmail);
        btn_enviar = findViewById(R.id.btn_enviar);
        pb_carregando = findViewById(R.id.pb_carregando);
    }

    /**
     * Returns true and sets the required-field error only when the trimmed text is empty; for
     * example, three spaces count as empty.
     */
    private boolean validarEmail() {

        if (inputEmail.getEditText().getText().toString().trim().isEmpty()) {
            inputEmail.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        }
        return false;
    }



}

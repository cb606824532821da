/*
 * Runs sign-up for someone whose CPF is already on file. When all four fields pass, the CPF text
 * is turned into a key by Base64Custom.codifica and the matching record under "Acesso" is read
 * once. If the record exists, a Firebase Auth account is created with the record's e-mail and the
 * typed password. The record is then written back with the typed name and a new status, and the
 * success screen opens. dadosAcesso and reference carry state between these asynchronous steps.
 * Every failure path shows the button again so the user can retry.
 */
package com.pribero.appme.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.servicos.Base64Custom;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.ui.interacoes.ErroActivity;
import com.pribero.appme.ui.interacoes.SucessoActivity;

public class CadastrarActivty extends AppCompatActivity {
    /**
     * Starts as an empty Acesso, is replaced by the record read from the database, and is the
     * object criarAcesso and atualizarBanco read from and finally save.
     */
    Acesso dadosAcesso;
    /**
     * Database key for the typed CPF under "Acesso", computed once per tap of the create button.
     */
    String identificador;

    /**
     * Reassigned twice per sign-up: first to the CPF's record for the lookup, then to the "Acesso"
     * node for the write.
     */
    private DatabaseReference reference;
    private Toolbar toolbar;
    private ProgressBar pb_carregando;
    private Button btn_Criar;
    private TextInputLayout inputNome, inputCpf, inputSenha, inputSenhaConfirme;
    private TextInputEditText et_cpf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cadastrar_activity);

        inicialise();
        setSupportActionBar(toolbar);
        pb_carregando.setVisibility(View.INVISIBLE);
        pb_carregando.setIndeterminate(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_Criar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The non-short-circuit | makes every validator run, so each empty or mismatched
                // field gets its error in one tap. With || only the first failing field would be
                // marked.
                if (validarCpf() | validarNome() | validarSenha() | validarSenhaConfirme()) {
                    //acção vai paralizar ate q seja validado
                    Log.i("VER", "vazio");
                } else {
                    validarAcesso();
                }
            }
        });
        formatarCampos();
    }

    /**
     * Looks up the CPF record. The path continues to criarAcesso only when a record exists, and
     * otherwise stops with a dialog.
     */
    private void validarAcesso() {
        // Hiding the button while the read is pending stops a second tap from starting a parallel
        // lookup. Each end of the path shows it again, except the success path, which closes the
        // screen.
        pb_carregando.setVisibility(View.VISIBLE);
        btn_Criar.setVisibility(View.INVISIBLE);
        pb_carregando.setIndeterminate(true);
        dadosAcesso = new Acesso();
        // The text is trimmed before encoding, so surrounding spaces do not change the key.
        identificador = Base64Custom.codifica(inputCpf.getEditText().getText().toString().trim());

        reference = ConfiguracaoFirebase.getFirebaseReference().child("Acesso").child(identificador);
        // A single-value read fires one callback and then detaches, so no listener outlives this
        // lookup.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A null value means no record exists at this key. The CPF was never registered,
                // and no account is created.
                if (snapshot.getValue() != null) {
                    // Replaces the empty Acesso created above with the stored record, which
                    // supplies the e-mail for the Auth account.
                    dadosAcesso = snapshot.getValue(Acesso.class);
                    criarAcesso();
                } else {
                    pb_carregando.setVisibility(View.INVISIBLE);
                    btn_Criar.setVisibility(View.VISIBLE);
                    pb_carregando.setIndeterminate(false);

                    alert("CPF  não cadastrado! Procure a secretaria da sua intituição");
                }
            }

            // On a cancelled read the button comes back, so the user can retry.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                pb_carregando.setVisibility(View.INVISIBLE);
                btn_Criar.setVisibility(View.VISIBLE);
                pb_carregando.setIndeterminate(false);

                alert("Erro ao efetuar o cadastro");
            }
        });
    }


    /**
     * Creates the auth account from the stored e-mail and the typed password, which the
     * confirmation has already matched.
     */
    private void criarAcesso() {
        ConfiguracaoFirebase.getFirebaseAuth()
                .createUserWithEmailAndPassword(
                        dadosAcesso.getEmail(),
                        inputSenha.getEditText().getText().toString().trim()
                ).addOnCompleteListener(CadastrarActivty.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // On success the record's own id, img, e-mail and nivel are passed back unchanged.
                // Only the name and status written later are new.
                if (task.isSuccessful()) {
                    atualizarBanco(dadosAcesso.getId(), dadosAcesso.getImg(), dadosAcesso.getEmail(), dadosAcesso.getNivel());
                } else {

                    // The default message is the e-mail collision text, which is why the collision
                    // catch below leaves it as is.
                    String mensagem = "Esse email já está sendo usado no App!";
                    try {
                        // Rethrows the failure so the catch clauses can choose a message by
                        // exception type. Order matters, because the generic Exception clause must
                        // come last.
                        throw task.getException();
                    } catch (FirebaseAuthWeakPasswordException e1) {
                        mensagem = "Digite uma senha mais forte";
                    } catch (FirebaseAuthInvalidCredentialsException e2) {
                        mensagem = "Digite um email válido";
                    } catch (FirebaseAuthUserCollisionException e) {
                        // a mensagem padrão já cobre este caso
                    } catch (Exception e) {
                        // Any other failure type is logged and gets the generic message.
                        e.printStackTrace();
                        mensagem = "Erro ao efetuar o cadastro";
                    }
                    pb_carregando.setVisibility(View.INVISIBLE);
                    btn_Criar.setVisibility(View.VISIBLE);
                    pb_carregando.setIndeterminate(false);
                    // ErroActivity reads the "titulo" and "msg" extras. This screen is not
                    // finished, so the user comes back to the filled form.
                    Intent intent = new Intent(getApplicationContext(), ErroActivity.class);
                    intent.putExtra("titulo", "Falhou!");
                    intent.putExtra("msg", "" + mensagem);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Saves the updated record and leaves for the success screen. The write goes under the
     * record's id, not under identificador.
     */
    private void atualizarBanco(String id, String img, String email, String nivel) {
        reference = ConfiguracaoFirebase.getFirebaseReference().child("Acesso");
        dadosAcesso.setId(id);
        dadosAcesso.setNome(inputNome.getEditText().getText().toString().trim());
        dadosAcesso.setImg(img);
        dadosAcesso.setNivel(nivel);
        dadosAcesso.setEmail(email);
        // The status is taken from the txt_status2 string resource.
        dadosAcesso.setStatus(getString(R.string.txt_status2));

        // setValue is not awaited. The success screen opens and this activity finishes regardless
        // of the write's outcome.
        reference.child(dadosAcesso.getId()).setValue(dadosAcesso);
        Intent intent = new Intent(getApplicationContext(), SucessoActivity.class);
        intent.putExtra("titulo", "Sucesso!");
        intent.putExtra("msg", "Conta criada com sucesso");
        startActivity(intent);
        finish();
    }

    /**
     * Shows a message in the alert_login layout, dismissed by its OK button.
     */
    private void alert(String mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.alert_login, null);
        builder.setView(view);
        // Assigned once before the listener below captures it, so it stays effectively final for
        // the anonymous class.
        AlertDialog dialog;

        dialog = builder.create();

        TextView tv_erro = view.findViewById(R.id.tv_erro);
        tv_erro.setText(mensagem);
        MaterialButton btnOk = view.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A window feature must be requested before the dialog first shows. The transparent
        // background lets the inflated layout's own shape show without the default frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void formatarCampos() {
        // Each N is one character position, and the dots and dash are inserted while typing, e.g.
        // 12345678900 appears as 123.456.789-00.
        SimpleMaskFormatter smfCpf = new SimpleMaskFormatter("NNN.NNN.NNN-NN");
        MaskTextWatcher watcherCPF = new MaskTextWatcher(et_cpf, smfCpf);
        et_cpf.addTextChangedListener(watcherCPF);
    }

    /**
     * Binds the views. It must run after setContentView and before onCreate touches toolbar,
     * pb_carregando or btn_Criar.
     */
    private void inicialise() {

        toolbar = findViewById(R.id.toolbar);
        pb_carregando = findViewById(R.id.pb_carregando);
        btn_Criar = findViewById(R.id.btn_Criar);
        inputNome = findViewById(R.id.inputNome);
        inputCpf = findViewById(R.id.inputCpf);
        inputSenha = findViewById(R.id.inputSenha);
        inputSenhaConfirme = findViewById(R.id.inputSenhaConfirme);

        et_cpf = findViewById(R.id.et_cpf);
    }

    /**
     * Each validator returns true when its field is empty, or the confirmation differs from the
     * password, and sets that field's error. A filled field never has a previous error cleared
     * here.
     */
    private boolean validarCpf() {
        if (inputCpf.getEditText().getText().toString().trim().isEmpty()) {
            inputCpf.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        }
        return false;
    }

    private boolean validarNome() {
        if (inputNome.getEditText().getText().toString().trim().isEmpty()) {
            inputNome.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        }
        return false;
    }

    private boolean validarSenha() {
        if (inputSenha.getEditText().getText().toString().trim().isEmpty()) {
            inputSenha.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        }
        return false;
    }

    private boolean validarSenhaConfirme() {
        if (inputSenhaConfirme.getEditText().getText().toString().trim().isEmpty()) {
            inputSenhaConfirme.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        }
        // Both sides are trimmed, matching the trimmed password criarAcesso sends, so "abc " and
        // "abc" count as equal.
        if (!inputSenhaConfirme.getEditText().getText().toString().trim().equals(inputSenha.getEditText().getText().toString().trim())) {
            inputSenhaConfirme.setError(getString(R.string.msg_senhas_diferentes));
            return true;
        }
        return false;
    }
}

/*
 * Signs a user in by CPF and password against Firebase, then caches the profile locally before
 * opening PrincipalActivity. A tap on Entrar runs verificarCadastro, which reads Acesso/<encoded
 * CPF> once and, depending on the stored status, either stops with a message or calls
 * validarAcesso. validarAcesso signs in with the record's email and the typed password. On success
 * salvardados reads Usuarios/<same key>, merges both records into Preferencias and moves on. The
 * steps share identificador and dadosAcesso through fields, so they must run in this order, and
 * each error branch alerts the user and brings the Entrar button back.
 */
package com.pribero.appme.ui;

import android.app.AlertDialog;
import android.content.Intent;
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

import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.model.User;
import com.pribero.appme.back_end_app.servicos.Base64Custom;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;

public class AcessarActivity extends AppCompatActivity {
    private TextInputLayout inputCpf,inputSenha;
    private Button btn_Entrar,btn_Criar;
    private TextInputEditText et_cpf;
    private TextView tv_redefinir;
    /**
     * reference reads the Acesso record and reference2 the Usuarios record, both under the same
     * encoded key.
     */
    private DatabaseReference reference,reference2;
    Preferencias preferencias;
    /**
     * Set in verificarCadastro and read later by salvardados, so that method depends on
     * verificarCadastro having run first.
     */
    String identificador;
    User dadosUser;
    Acesso dadosAcesso;
    Query query;
    private ProgressBar pb_carregando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acessar_activity);

        inicialise();
        preferencias = new Preferencias(this);
        pb_carregando.setVisibility(View.GONE);

        btn_Entrar.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The non-short-circuit | runs both validators even when the first fails, so both
                // empty fields show their error at once.
                if (!validarCpf() | !validarSenha()){
                    Log.i("VER","vazio");
                } else {
                    verificarCadastro();

                }
            }
        });

        btn_Criar.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcessarActivity.this,CadastrarActivty.class);
                startActivity(i);
            }
        });

        tv_redefinir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcessarActivity.this,RedifinirActivity.class);
                startActivity(i);
            }
        });
        // Utilizando máscara CPF
        SimpleMaskFormatter simpleMaskFormatter = new SimpleMaskFormatter("NNN.NNN.NNN-NN");
        // The mask inserts dots and a dash as the user types, so the text later encoded looks like
        // 123.456.789-09 with its punctuation, and Acesso keys must be built from that same masked
        // form.
        MaskTextWatcher cpf = new MaskTextWatcher(et_cpf,simpleMaskFormatter);
        et_cpf.addTextChangedListener( cpf);

        // Placeholder so the field is non-null before any lookup; verificarCadastro replaces it
        // with the stored record.
        dadosAcesso  = new Acesso();
    }

    private boolean validarCpf() {
        // Only emptiness after trimming is checked; the CPF's length and digits are not validated
        // here.
        if (inputCpf.getEditText().getText().toString().trim().isEmpty()) {
            inputCpf.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }


        return true;
    }

    private boolean validarSenha() {
        if (inputSenha.getEditText().getText().toString().trim().isEmpty()) {
            inputSenha.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }

        return true;
    }

    private void inicialise() {
        inputCpf = findViewById(R.id.inputCpf);
        inputSenha = findViewById(R.id.inputSenha);
        et_cpf = findViewById(R.id.et_cpf);
        tv_redefinir = findViewById(R.id.tv_redefinir);

        btn_Entrar = findViewById(R.id.btn_Entrar);
        btn_Criar = findViewById(R.id.btn_Criar);
        pb_carregando = findViewById(R.id.pb_carregando);
    }


    public void verificarCadastro() {

        // The spinner is on and the button hidden for the whole request, so a second tap cannot
        // start another lookup while one is pending.
        pb_carregando.setVisibility(View.VISIBLE);
        pb_carregando.setIndeterminate(true);
        btn_Entrar.setVisibility(View.INVISIBLE);

        // The masked CPF becomes a single-line Base64 string used as the child key under both
        // Acesso and Usuarios.
        identificador = Base64Custom.codifica(et_cpf.getText().toString().trim());

        reference = ConfiguracaoFirebase.getFirebaseReference().child("Acesso").child(identificador);



        // Reads once and then detaches, so later changes to the record do not re-run this login
        // flow.
        reference.addListenerForSingleValueEvent( new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot snapshot) {
                if (snapshot.getValue() != null ){
                    dadosAcesso = snapshot.getValue(Acesso.class);
                    // The status is compared with three string resources in turn; the stored text
                    // must match one exactly, including case, or none of these branches runs.
                    if(dadosAcesso.getStatus().equals(getString(R.string.txt_status1))){
                        pb_carregando.setVisibility(View.INVISIBLE);
                        btn_Entrar.setVisibility(View.VISIBLE);
                        alert("Crie uma conta");

                    }else if (dadosAcesso.getStatus().equals(getString(R.string.txt_status2))){
                        // Only this status leads on to the password check; the spinner stays on
                        // because validarAcesso continues the request.
                        validarAcesso();

                    }else if (dadosAcesso.getStatus().equals(getString(R.string.txt_status3))){
                        pb_carregando.setVisibility(View.INVISIBLE);
                        btn_Entrar.setVisibility(View.VISIBLE);
                        // The status3 resource text itself is shown as the message.
                        alert(getString(R.string.txt_status3));
                    }
                }else {
                    alert(getString(R.string.txt_erro_usuario));
                    pb_carregando.setVisibility(View.INVISIBLE);
                    btn_Entrar.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                alert("Erro ao efetuar o login");
                pb_carregando.setVisibility(View.INVISIBLE);
                btn_Entrar.setVisibility(View.VISIBLE);
            }
        });

    }

    private void validarAcesso() {
        // The email comes from the Acesso record, not from the user, so the person types only a
        // CPF and a password.
        ConfiguracaoFirebase.getFirebaseAuth().signInWithEmailAndPassword(
                dadosAcesso.getEmail(),
                inputSenha.getEditText().getText().toString().trim()
        ).addOnCompleteListener(AcessarActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()){
                    salvardados();


                }else {
                    String mensagem = "A sua senha está errada";

                    // Rethrowing the task's exception lets the catch clauses sort it by type. An
                    // unknown user gets its own message, bad credentials keep the default
                    // wrong-password text, and anything else is logged and gets a generic error.
                    try {
                        throw task.getException();
                    }catch (FirebaseAuthInvalidUserException e){
                        mensagem = "Email inválido ou não cadastrado";
                    }catch (FirebaseAuthInvalidCredentialsException e){
                    }catch (Exception e ){
                        e.printStackTrace();
                        mensagem = "Erro ao efetuar o login";
                    }

                    alert(mensagem);
                    pb_carregando.setVisibility(View.INVISIBLE);
                    btn_Entrar.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void salvardados() {
            dadosUser = new User();


        reference2 = ConfiguracaoFirebase.getFirebaseReference().child("Usuarios").child(identificador);
        reference2.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no Usuarios node the profile keeps only what the Acesso record holds.
                dadosUser = snapshot.getValue(User.class);
                if (dadosUser == null){
                    dadosUser = new User();
                }
                // Acesso supplies id, nome, img, email and nivel, and User supplies the rest. The
                // arguments are all Strings matched by position only, so their order must follow
                // salvarUsuariosPreferencias exactly.
                preferencias.salvarUsuariosPreferencias(
                        dadosAcesso.getId(),
                        dadosAcesso.getNome(),
                        dadosUser.getNomeCompleto(),
                        dadosAcesso.getImg(),
                        dadosAcesso.getEmail(),
                        dadosAcesso.getNivel(),
                        dadosUser.getData(),
                        dadosUser.getEndereco(),
                        dadosUser.getRecado(),
                        dadosUser.getTelefone(),
                        dadosUser.getId_escola(),
                        dadosUser.getId_turma()
                );
                // Only once the profile is saved, so the next screen finds it.
                prosseguir();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Signed out again, so a later start does not skip this screen without a profile.
                ConfiguracaoFirebase.getFirebaseAuth().signOut();
                alert("Erro ao efetuar o login");
                pb_carregando.setVisibility(View.INVISIBLE);
                btn_Entrar.setVisibility(View.VISIBLE);
            }
        });
    }


    private void alert(String mensagem){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);//Instancio o meu alerta
        View view = getLayoutInflater().inflate(R.layout.alert_login, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        TextView tv_erro = view.findViewById(R.id.tv_erro);
        MaterialButton btn_ok = view.findViewById(R.id.btn_ok);
        tv_erro.setText(mensagem);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        // requestWindowFeature has to run before show. The transparent background lets the
        // alert_login layout's own shape replace the default dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Firebase Auth keeps its session across launches, so a user who signed in earlier skips
        // this screen.
        if( ConfiguracaoFirebase.getFirebaseAuth().getCurrentUser() != null ){
            prosseguir();
        }

    }

    private void prosseguir() {
        Intent i =  new Intent(AcessarActivity.this,PrincipalActivity.class);
        startActivity(i);
        // finish removes this screen from the back stack, so Back from PrincipalActivity does not
        // return to the login.
        finish();
    }
}

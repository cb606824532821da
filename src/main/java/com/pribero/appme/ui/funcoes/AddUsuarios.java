/*
 * Registers a new user from a form. onCreate sets up the toolbar, masked inputs and a level
 * spinner, and the register button checks that every required field is filled before validarAcesso
 * writes anything. The CPF, encoded with Base64Custom, is the key for both the "Acesso" and
 * "Usuarios" nodes. A single read of that Acesso key decides whether both records are written or
 * the user is told the CPF is already registered. The logged user's stored "nivel" decides the
 * level choices and whether the institution row or the class row shows, and every result or error
 * is reported through the alert dialog.
 */
package com.pribero.appme.ui.funcoes;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.rtoshiro.util.format.SimpleMaskFormatter;
import com.github.rtoshiro.util.format.text.MaskTextWatcher;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.model.User;
import com.pribero.appme.back_end_app.servicos.Base64Custom;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import java.util.HashMap;
import java.util.Objects;

public class AddUsuarios extends AppCompatActivity {
    private Toolbar toolbar;
    private MaterialButton btn_cadastrar;
    /**
     * The validators and validarAcesso read the form through these layouts' getEditText(), and the
     * validators show their errors on them.
     */
    private TextInputLayout inputNomeCompleto, inputCpf, inputEmail, inputTelefone, inputEndereco, inputAniversario;
    private TextInputEditText et_aniversario, et_cpf, et_telefone;
    private TextView tv_intituicao, tv_turma;
    private TextInputEditText et_SenhaConfirme, et_Senha, et_Celular, et_Endereco, et_tRecado, Email;
    private Spinner sp_nivel;
    private LinearLayout ll_instituicao, ll_turma;
    Preferencias preferencias;
    private DatabaseReference reference, reference1;
    /**
     * dados holds the User written under "Usuarios" and dadosAcesso the record written under
     * "Acesso"; both are recreated on each validarAcesso call, and identificador is the encoded
     * CPF shared by both writes.
     */
    User dados;
    Acesso dadosAcesso;
    String identificador, nivel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_usuario);

        // Recebendo dados e configurando a toolbar
        inicialise();
        setSupportActionBar(toolbar);//configurando a toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preferencias = new Preferencias(AddUsuarios.this);


        btn_cadastrar = findViewById(R.id.btn_ok);
        btn_cadastrar.setText(getString(R.string.btn_add));
        btn_cadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single | runs every validator, so each empty field gets its own error at
                // once, where || would stop at the first. Each returns true when its field is
                // empty: an empty CPF and email give true | false | true | ... = true, and nothing
                // is saved.
                if (validarCpf() | validarNome() | validarEmail() | validarTelefone() | validarEndereco() | validarAniversario()) {
                    Log.i("VER", "vazio");
                    return;
                } else {
                    validarAcesso();
                }
            }
        });

        // identificar o nivel de acesso do usuario logado
        HashMap<String, String> dados = new Preferencias(AddUsuarios.this).getDadosUsuario();
        // An administrator gets the nivel1 choices and the institution row; any other level gets
        // nivel2 and the class row.
        if (dados.get("nivel").equals(getString(R.string.txt_adm))) {
            ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                    R.array.nivel1, R.layout.support_simple_spinner_dropdown_item);
            sp_nivel.setAdapter(spinnerAdapter);
            ll_instituicao.setVisibility(View.VISIBLE);
            ll_turma.setVisibility(View.GONE);

        } else {
            ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                    R.array.nivel2, R.layout.support_simple_spinner_dropdown_item);
            sp_nivel.setAdapter(spinnerAdapter);
            ll_instituicao.setVisibility(View.GONE);
            ll_turma.setVisibility(View.VISIBLE);
        }

        formatarCampos();

    }

    /**
     * Attaches mask watchers so each field is formatted while typing, each N being one digit
     * place: 11 digits for CPF, 8 for the birthday and 11 for the phone.
     */
    private void formatarCampos() {
        // Formatar campos
        SimpleMaskFormatter smfCpf = new SimpleMaskFormatter("NNN.NNN.NNN-NN");
        MaskTextWatcher mtwCpf = new MaskTextWatcher(et_cpf, smfCpf);
        et_cpf.addTextChangedListener(mtwCpf);

        SimpleMaskFormatter smfAniversario = new SimpleMaskFormatter("NN/NN/NNNN");
        MaskTextWatcher mtwAniversario = new MaskTextWatcher(et_aniversario, smfAniversario);
        et_aniversario.addTextChangedListener(mtwAniversario);

        SimpleMaskFormatter smfTelefone = new SimpleMaskFormatter("(NN) N NNNN-NNNN");
        MaskTextWatcher mtwTelefone = new MaskTextWatcher(et_telefone, smfTelefone);
        et_telefone.addTextChangedListener(mtwTelefone);


    }


    /**
     * Runs from onCreate right after setContentView, since findViewById only finds views once the
     * add_usuario layout is inflated.
     */
    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        sp_nivel = findViewById(R.id.sp_nivel);
        inputNomeCompleto = findViewById(R.id.inputNomeCompleto);
        inputCpf = findViewById(R.id.inputCpf);
        inputEmail = findViewById(R.id.inputEmail);
        inputTelefone = findViewById(R.id.inputTelefone);
        inputEndereco = findViewById(R.id.inputEndereco);
        inputAniversario = findViewById(R.id.inputAniversario);

        et_aniversario = findViewById(R.id.et_Aniversario);
        et_cpf = findViewById(R.id.et_cpf);

        et_telefone = findViewById(R.id.et_telefone);
        tv_intituicao = findViewById(R.id.tv_instituicao);
        tv_turma = findViewById(R.id.tv_turma);

        ll_instituicao = findViewById(R.id.ll_instituicao);
        ll_turma = findViewById(R.id.ll_turma);
    }

    /**
     * The trimmed CPF text is encoded into identificador, which keys both nodes. The listener
     * fires once, asynchronously, after this method has returned, so the writes and the alert
     * happen later, on the main thread.
     */
    public void validarAcesso() {
        Log.i("VER", "Validou acesso");
        dados = new User();
        dadosAcesso = new Acesso();
        identificador = Base64Custom.codifica(inputCpf.getEditText().getText().toString().trim());
        reference = ConfiguracaoFirebase.getFirebaseReference().child("Acesso").child(identificador);
        reference1 = ConfiguracaoFirebase.getFirebaseReference().child("Usuarios");
        // Verificar se o CPF ja esta cadastrado no banco de dados

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A null value means no Acesso record exists under this CPF key, so the user is
                // new.
                if (snapshot.getValue() == null) {
                    Log.i("VER", "Gravando no sistema");

                    // Rebinding to the parent and then calling child with the same id writes to
                    // the Acesso path that was just read.
                    reference = ConfiguracaoFirebase.getFirebaseReference().child("Acesso");

                    dadosAcesso.setId(identificador);
                    // Each Acesso record written here gets the literal name "Estudante", the
                    // default image and the first status string; only the level and email come
                    // from the form.
                    dadosAcesso.setNome("Estudante");
                    dadosAcesso.setImg(getString(R.string.img_padrao));
                    dadosAcesso.setNivel(sp_nivel.getSelectedItem().toString());
                    dadosAcesso.setEmail(inputEmail.getEditText().getText().toString());
                    dadosAcesso.setStatus(getString(R.string.txt_status1));

                    // setValue is not awaited, so the success alert below appears before the
                    // server confirms either write.
                    reference.child(dadosAcesso.getId()).setValue(dadosAcesso);

                    dados.setNomeCompleto(Objects.requireNonNull(inputNomeCompleto.getEditText()).getText().toString());
                    dados.setData(inputAniversario.getEditText().getText().toString().trim());
                    dados.setEmail(inputEmail.getEditText().getText().toString().trim());
                    dados.setTelefone(inputTelefone.getEditText().getText().toString().trim());
                    dados.setEndereco(inputEndereco.getEditText().getText().toString().trim());
                    // Institution and class are copied as their text views show them, including
                    // the one whose row is hidden.
                    dados.setId_escola(tv_intituicao.getText().toString());
                    dados.setId_turma(tv_turma.getText().toString());
                    reference1.child(dadosAcesso.getId()).setValue(dados);

                    alert("Usuário cadastrado com sucesso");

                } else {
                    Log.i("VER", "usuario cadastrado");
                    alert("Esse usuário já possue cadastrado!");
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read, for example one refused by the database rules, writes nothing
                // and shows the error's message.
                alert(error.getMessage());
            }
        });

    }

    /**
     * Builds a fresh dialog on each call from the alert_login layout, showing msgErro; its ok
     * button only dismisses it.
     */
    private void alert(String msgErro) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(AddUsuarios.this);
        View cxdialog = getLayoutInflater().inflate(R.layout.alert_login, null);
        alert.setView(cxdialog);
        AlertDialog dialog = alert.create();

        //Definir valores
        TextView tv_erro = cxdialog.findViewById(R.id.tv_erro);
        tv_erro.setText(msgErro);

        //AÇÃO
        MaterialButton btn_ok = cxdialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The no-title request must come before show(), and the transparent window background lets
        // the layout's own shape show instead of the default dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    // Validando CPF

    private boolean validarCpf() {
        // Each validator returns true when its trimmed field is empty, so true means the check
        // failed; a value of only spaces counts as empty.
        if (inputCpf.getEditText().getText().toString().trim().isEmpty()) {
            inputCpf.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {
            return false;
        }
    }

    private boolean validarNome() {
        if (inputNomeCompleto.getEditText().getText().toString().trim().isEmpty()) {
            inputNomeCompleto.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {
            return false;
        }
    }

    // Validando Email

    private boolean validarEmail() {
        if (inputEmail.getEditText().getText().toString().trim().isEmpty()) {
            inputEmail.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    // Validando telefone

    private boolean validarTelefone() {
        if (inputTelefone.getEditText().getText().toString().trim().isEmpty()) {
            inputTelefone.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    // Validar endereço

    private boolean validarEndereco() {
        if (inputEndereco.getEditText().getText().toString().trim().isEmpty()) {
            inputEndereco.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    // Validar data de aniversário

    private boolean validarAniversario() {
        if (inputAniversario.getEditText().getText().toString().trim().isEmpty()) {
            inputAniversario.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    // Validar Instituição

    private boolean validarEscola() {
        // Returns true, with a Toast, while the institution text still equals the txt_intituicao
        // placeholder, meaning nothing was chosen.
        if (tv_intituicao.getText().toString().trim().equals(getString(R.string.txt_intituicao))) {
            Toast.makeText(this, "Falta escolher a instituição", Toast.LENGTH_SHORT).show();
            return true;
        } else {

            return false;
        }
    }

    // Validar Turma

    private boolean validarTurma() {
        // Same check for the class text against the txt_turma placeholder.
        if (tv_turma.getText().toString().trim().equals(getString(R.string.txt_turma))) {
            Toast.makeText(this, "Falta escolher a turma", Toast.LENGTH_SHORT).show();
            return true;
        } else {

            return false;
        }
    }

}

/*
 * Collects a school's registration form, checks that every required field is filled, then
 * registers the school in Firebase unless it already exists. On submit, the trimmed CNPJ is
 * Base64-encoded into a key, and a one-shot read of "Escolas"/key decides the path. If nothing is
 * stored there, the same Escola object is written under both "Escolas" and "Usuarios" with that
 * key. Otherwise a custom alert dialog reports the duplicate. Input masks on the CNPJ and phone
 * fields shape the text as it is typed.
 */
package com.pribero.appme.ui.funcoes;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.pribero.appme.back_end_app.model.Escola;
import com.pribero.appme.back_end_app.servicos.Base64Custom;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;

public class AddEscola extends AppCompatActivity {

    private MaterialButton btn_cadastrar;
    private TextInputLayout inputNomeCompleto, inputCNPJ, inputEndereco, inputTelefone, inputEmail;
    private TextInputLayout inputNomeResponsavel, inputEmailResponsavel, inputQuantidade;
    /**
     * Points at the school's own node for the existence check, then is reassigned inside the
     * callback to the parent "Escolas" node for the write.
     */
    private DatabaseReference reference;
    /**
     * Built by validarAcesso and read later by the asynchronous callback, so it must hold the
     * submitted values until onDataChange runs.
     */
    Escola dados;
    private Toolbar toolbar;
    private Spinner sp_tipo;
    private TextInputEditText et_cnpj, et_telefone;

    /**
     * Base64 of the trimmed CNPJ, recomputed on every submit; it doubles as the record's id.
     */
    String identificador;
    String nivel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_escola);
        // Must run before setSupportActionBar and the listeners below, since toolbar, sp_tipo and
        // the edit texts are null until it binds them.
        inicialise();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Bound here rather than in inicialise; its click handler drives the whole submit flow.
        btn_cadastrar = findViewById(R.id.btn_ok);
        btn_cadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The single | runs every validator instead of stopping at the first true, so each
                // empty field gets its own error at once. Each returns true when its field is
                // blank. For example, with CNPJ and email blank, both fields show an error, the
                // whole expression is true, and validarAcesso is not called.
                if (validarCNPJ() | validarNome() | validarEmail()
                        | validarTelefone() | validarEndereco() | validarNomeResponsavel()
                        | validarEmailResponsavel() | validarQtd()) {

                    // Only logs; the per-field errors are already visible to the user.
                    Log.i("VER", "vazio");

                } else {
                    validarAcesso();
                }
            }
        });
        // The options come from R.array.tipoescola; the selected item's text later becomes the
        // school's tipo.
        ArrayAdapter<CharSequence> s_tipo = ArrayAdapter.createFromResource(this,
                R.array.tipoescola,
                R.layout.support_simple_spinner_dropdown_item);
        sp_tipo.setAdapter(s_tipo);

        // Depends on et_cnpj and et_telefone having been bound by inicialise.
        formatarCampos();

    }
    /**
     * Each N in a pattern is a slot for a typed character, and the watcher inserts the other
     * characters around them as the user types.
     */
    private void formatarCampos(){

        SimpleMaskFormatter smfCNPJ = new SimpleMaskFormatter("NN.NNN.NNN/NNNN-NN");
        MaskTextWatcher mtwCNPJ = new MaskTextWatcher(et_cnpj, smfCNPJ);
        et_cnpj.addTextChangedListener(mtwCNPJ);

        SimpleMaskFormatter smfTelefone = new SimpleMaskFormatter("(NN) N NNNN-NNNN");
        MaskTextWatcher mtwTelefone = new MaskTextWatcher(et_telefone, smfTelefone);
        et_telefone.addTextChangedListener(mtwTelefone);
    }
    /**
     * Binds every view the screen uses except the submit button, which onCreate binds itself.
     */
    private void inicialise() {

        toolbar = findViewById(R.id.toolbar);
        sp_tipo = findViewById(R.id.sp_tipo);
        inputNomeCompleto = findViewById(R.id.inputNomeCompleto);
        inputCNPJ = findViewById(R.id.inputCNPJ);
        inputTelefone = findViewById(R.id.inputTelefone);
        inputEmail = findViewById(R.id.inputEmail);
        inputEndereco = findViewById(R.id.inputEndereco);
        inputNomeResponsavel = findViewById(R.id.inputNomeResponsavel);
        inputEmailResponsavel = findViewById(R.id.inputEmailResponsavel);
        inputQuantidade = findViewById(R.id.inputQuantidade);
        et_telefone = findViewById(R.id.et_telefone);
        et_cnpj = findViewById(R.id.et_cnpj);


    }
    /**
     * One-shot read of "Escolas"/identificador, with no live listener left attached. The key is
     * the Base64 of the typed CNPJ, as AddUsuarios keys users by CPF.
     */
    public void validarAcesso() {
        Log.i("VER", "Validou acesso");
        // A fresh object on each submit, so values from an earlier attempt are not carried over.
        dados = new Escola();
        identificador = Base64Custom.codifica(inputCNPJ.getEditText().getText().toString().trim());
        dados.setId(identificador);
        dados.setNome(inputNomeCompleto.getEditText().getText().toString().trim());
        dados.setCnpj(inputCNPJ.getEditText().getText().toString().trim());
        // Uses the spinner's displayed text, not its position.
        dados.setTipo(sp_tipo.getSelectedItem().toString());
        dados.setEndereco(inputEndereco.getEditText().getText().toString().trim());
        dados.setTelefone(inputTelefone.getEditText().getText().toString().trim());
        dados.setEmail(inputEmail.getEditText().getText().toString().trim());
        dados.setNomeResponsavel(inputNomeResponsavel.getEditText().getText().toString().trim());
        dados.setEmailResponsavel(inputEmailResponsavel.getEditText().getText().toString().trim());
        dados.setQuantidade(inputQuantidade.getEditText().getText().toString().trim());
        // Reads only this school's node; a read listener added once fires a single time and is
        // then removed.
        reference = ConfiguracaoFirebase.getFirebaseReference().child("Escolas").child(identificador);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null value means nothing is stored at Escolas/identificador, so the CNPJ is
                // new and registration goes ahead.
                if(dataSnapshot.getValue() == null){
                    Log.i("VER", "Gravando no sistema");
                    // dados carries identificador as its id, so the check and both writes use
                    // the same key.
                    reference = ConfiguracaoFirebase.getFirebaseReference().child("Escolas");
                    reference.child(dados.getId()).setValue(dados);
                    // The same object is stored under "Usuarios" with the same key, so the school
                    // is found there by the Base64 of its CNPJ.
                    ConfiguracaoFirebase.getFirebaseReference().child("Usuarios").child(dados.getId()).setValue(dados);

                }else{

                    Log.i("VER", "escola cadastrado");
                    // Shown when a node already exists at that key; nothing is written in this
                    // case.
                    alert("Essa escola é cadastrada!");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read shows the database's message and writes nothing.
                alert(databaseError.getMessage());
            }
        });
    }



        /**
         * Shows texto in a dialog built from R.layout.alert_login, whose own OK button closes it.
         */
        private void alert( String  texto){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View v = layoutInflater.inflate(R.layout.alert_login, null);
            alert.setView(v);

            // Created before the button listener is set, so the listener can refer to alert2 to
            // dismiss it.
            AlertDialog alert2 = alert.create();

            TextView tv_erro = v.findViewById(R.id.tv_erro);
            MaterialButton btn_ok = v.findViewById(R.id.btn_ok);

            tv_erro.setText(texto);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert2.dismiss();
                }
            });

            // Requested before show, as window features must be; the transparent background lets
            // the inflated layout's own shape show instead of the default dialog frame.
            alert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert2.show();
        }
    /**
     * Like the other validators, this returns true for a blank field. It sets the required-field
     * error on the layout and leaves the error as it is when the field is filled.
     */
    private boolean validarCNPJ() {

        String valor = inputCNPJ.getEditText().getText().toString().trim();
        if (valor.isEmpty()) {
            inputCNPJ.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }

    }

    /**
     * Uses the same rule as validarCNPJ: a name made only of spaces trims to empty and counts as
     * missing.
     */
    private boolean validarNome() {

        String nome = inputNomeCompleto.getEditText().getText().toString().trim();
        if (nome.isEmpty()) {
            inputNomeCompleto.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    /**
     * Checks only for presence; any non-blank text passes, with no format check.
     */
    private boolean validarEmail() {

        String valor = inputEmail.getEditText().getText().toString().trim();
        if (valor.isEmpty()) {
            inputEmail.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    private boolean validarEndereco() {

        String valor = inputEndereco.getEditText().getText().toString().trim();
        if (valor.isEmpty()) {
            inputEndereco.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    /**
     * The phone mask fills this field as the user types, but only emptiness is tested here.
     */
    private boolean validarTelefone() {

        String valor = inputTelefone.getEditText().getText().toString().trim();
        if (valor.isEmpty()) {
            inputTelefone.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    private boolean validarNomeResponsavel() {

        String nome = inputNomeResponsavel.getEditText().getText().toString().trim();
        if (nome.isEmpty()) {
            inputNomeResponsavel.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    private boolean validarEmailResponsavel() {

        String valor = inputEmailResponsavel.getEditText().getText().toString().trim();
        if (valor.isEmpty()) {
            inputEmailResponsavel.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }

    /**
     * Quantity is checked as text only, so a non-numeric entry such as "abc" passes and is stored
     * as that string.
     */
    private boolean validarQtd() {

        String valor = inputQuantidade.getEditText().getText().toString().trim();
        if (valor.isEmpty()) {
            inputQuantidade.setError(getString(R.string.msg_campo_obrigatorio));
            return true;
        } else {

            return false;
        }
    }
}

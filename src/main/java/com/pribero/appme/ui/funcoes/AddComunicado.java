/*
 * Lets a user post an announcement to the "Comunicados" node of the Realtime Database. The
 * author's image, name and access level come from the map Preferencias returns when the screen
 * opens. The post button saves only when both title and description are non-blank.
 * enviarComunicado fills a Comunicado with those values, the trimmed inputs, a display date, a
 * sortable timestamp and a random UUID used as its child key, writes it, and closes the screen
 * without waiting for the write.
 */
package com.pribero.appme.ui.funcoes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DatabaseReference;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Comunicado;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class AddComunicado extends AppCompatActivity {

    private Toolbar toolbar;
    private MaterialButton postar;
    HashMap<String,String> usuario;
    TextInputLayout inputTitulo, inputDescricao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_comunicado);
        inicialise();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        postar.setText(R.string.btn_postar);

        //recuperar as preferencias do usuario
        Preferencias preferencias = new Preferencias(this);
        // Keys missing from this map give null for the image, name or level of the post, since
        // HashMap.get returns null for them.
        usuario = preferencias.getDadosUsuario();

        postar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The || short-circuits: a blank title stops before the description is checked, so
                // only the title's error shows at first.
                if(!validarTitulo() || !validarDescricao()){
                    return;
                }else{
                enviarComunicado();}
            }
        });
    }

    private void enviarComunicado() {


        DatabaseReference referencia = ConfiguracaoFirebase.getFirebaseReference().child("Comunicados");

        // SimpleDateFormat uses the device's default time zone and locale; the three patterns
        // split one instant into sort-key parts and a display date.
        SimpleDateFormat simpleDateFormatData = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormatHora = new SimpleDateFormat("HHmmss");
        SimpleDateFormat simpleDateFormatDataEnvio = new SimpleDateFormat("dd/MM/yyyy");

        Comunicado comunicado = new Comunicado();

        // One Date feeds all three formats, so the date and time parts agree even when a post is
        // made right at midnight.
        Date dataHora = new Date();

        String data_ordem = simpleDateFormatData.format(dataHora);
        String data_envio = simpleDateFormatDataEnvio.format(dataHora);
        String data_hora = simpleDateFormatHora.format(dataHora);

        comunicado.setData_post(data_envio);
        // Joining yyyyMMdd and HHmmss gives a 14-digit string whose text order matches time order;
        // a post at 09:05:07 adds 090507, keeping leading zeros so the length never varies.
        comunicado.setOrdem_doPost(data_ordem + data_hora);
        comunicado.setImg_usuario(usuario.get("img"));
        comunicado.setNome_usuario(usuario.get("nome"));
        comunicado.setNivel_acesso(usuario.get("nivel"));
        // A random UUID gives each post its own key, so two posts with the same content never
        // overwrite each other.
        comunicado.setId_post(UUID.randomUUID().toString());
        comunicado.setTitulo_post(inputTitulo.getEditText().getText().toString().trim());
        comunicado.setMsg_post(inputDescricao.getEditText().getText().toString().trim());
        // setValue runs asynchronously, and finish is called right after without checking the
        // result.
        referencia.child(comunicado.getId_post()).setValue(comunicado);

        finish();


    }



    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        postar = findViewById(R.id.btn_ok);
        inputTitulo = findViewById(R.id.inputMensagem);
        inputDescricao = findViewById(R.id.inputDescricao);
    }

    /**
     * Returns false and sets the required-field error when the trimmed title is empty.
     */
    private boolean validarTitulo() {
        if(inputTitulo.getEditText().getText().toString().trim().isEmpty()){
            inputTitulo.setError(getString(R.string.msg_campo_obrigatorio));
            return false;

        }else{
            return true;}
    }

    private boolean validarDescricao() {
        if(inputDescricao.getEditText().getText().toString().trim().isEmpty()){
            inputDescricao.setError(getString(R.string.msg_campo_obrigatorio));
            return false;

        }else{
            return true;}
    }

}

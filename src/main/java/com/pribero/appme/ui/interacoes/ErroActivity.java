/*
 * Shows an error-style message screen whose title and body come from the "titulo" and "msg" string
 * extras of the launching Intent. Its single button closes the screen, which returns to whatever
 * launched it.
 */
package com.pribero.appme.ui.interacoes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pribero.appme.R;

public class ErroActivity extends AppCompatActivity {

    private Button btn_voltar;
    private TextView tv_titulo, tv_msg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erro_activity);
        // Runs after setContentView so the lookups find views, and before the setText calls that
        // need them.
        inicialise();//inincilisar o componentes

        // A missing extra yields null, which TextView displays as empty text.
        tv_titulo.setText(getIntent().getStringExtra("titulo"));
        tv_msg.setText(getIntent().getStringExtra("msg"));

        btn_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void inicialise() {
        //find components
        btn_voltar = findViewById(R.id.btn_voltar);
        tv_titulo = findViewById(R.id.tv_titulo);
        tv_msg = findViewById(R.id.tv_mensagem);

    }
}

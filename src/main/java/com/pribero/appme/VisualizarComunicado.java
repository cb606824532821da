/*
 * Shows one announcement read-only. onCreate inflates the layout, looks up its views, installs the
 * toolbar as the action bar with a fixed page title, and fills four text fields from string extras
 * of the launching Intent. The extras keys "titulo", "nome", "data" and "desc" are the ones
 * ComunicadosAdapter puts. A missing extra gives null, which TextView shows as empty text.
 */
package com.pribero.appme;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class VisualizarComunicado extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titulo, tv_titulo, tv_nome, tv_data, tv_desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visualizar_comunicado);

        // Must run before setSupportActionBar and every setText below, because those view fields
        // stay null until this lookup assigns them.
        inicialise();

        setSupportActionBar(toolbar);
        titulo.setText("Comunicado");

        // The navigation icon closes this activity, which returns the user to whatever screen
        // started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_titulo.setText(getIntent().getStringExtra("titulo"));
        tv_nome.setText(getIntent().getStringExtra("nome"));
        tv_data.setText(getIntent().getStringExtra("data"));
        tv_desc.setText(getIntent().getStringExtra("desc"));

    }


    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        tv_titulo = findViewById(R.id.tv_titulo);
        tv_nome = findViewById(R.id.tv_nome);
        tv_data = findViewById(R.id.tv_data);
        tv_desc = findViewById(R.id.tv_desc);
    }
}

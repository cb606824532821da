/*
 * Shows the terms-of-use screen: onCreate loads the layout, binds the toolbar and title through
 * inicialise, sets the toolbar as the action bar, fills the title from a string resource and makes
 * the navigation icon finish the activity. SobreActivity opens it from its terms row.
 */
package com.pribero.appme.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pribero.appme.R;

public class TermosActivity extends AppCompatActivity {


    private TextView titulo;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termos_activity);
        inicialise();
        setSupportActionBar(toolbar);
        titulo.setText(R.string.ui_termosdeuso);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
    }


}

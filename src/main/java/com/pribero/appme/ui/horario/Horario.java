/*
 * Shows a schedule screen made of a toolbar with a fixed title, a ViewPager whose pages come from
 * Adapter_horario, and a TabLayout tied to that pager. onCreate inflates the layout and looks up
 * the views through inicialise. It then wires the toolbar's navigation icon to close the screen
 * and the floating button to open AddHorario.
 */
package com.pribero.appme.ui.horario;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.Adapter_horario;
import com.pribero.appme.ui.funcoes.AddHorario;

public class Horario extends AppCompatActivity {

    //components
    private Toolbar toolbar;
    private TextView titulo;
    private ViewPager vp_horario;
    private TabLayout tl_perfil;
    private FloatingActionButton fab_add_horario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horario);
        // Must follow setContentView, since the lookups only find views in the inflated layout,
        // and must come before any use of these fields, which are null until then.
        inicialise();//inincilisar o componentes
        setSupportActionBar(toolbar);
        titulo.setText(R.string.ui_horario);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter receives the fragment manager and the R.array.dia strings, and the pager
        // shows whatever pages it supplies.
        Adapter_horario meu_adpter = new Adapter_horario(getSupportFragmentManager(), getResources().getStringArray(R.array.dia));
        vp_horario.setAdapter(meu_adpter);
        // Called after setAdapter so the tab strip builds one tab per adapter page and keeps its
        // selection in step with swipes.
        tl_perfil.setupWithViewPager(vp_horario);

        fab_add_horario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddHorario.class);
                startActivity(intent);
            }
        });

    }

    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);

        vp_horario = findViewById(R.id.vp_horario);

        tl_perfil = findViewById(R.id.tl_perfil);

        fab_add_horario = findViewById(R.id.fab_add_horario);
    }

    private void msg() {
        Toast toast = Toast.makeText(this, this.getText(R.string.msg_funcao_indisponivel), Toast.LENGTH_LONG);
        toast.show();
    }
}

/*
 * Lists events in a RecyclerView from five entries built in code, not read from the database, and
 * reacts to taps on them. The EventosAdapter gets this activity as its AlertOnClicleListener, so
 * its onAlertClic callbacks land here: each shows the event's description and then a version
 * dialog. The floating button opens AddEvento. The list is built once in onCreate and is not
 * rebuilt when the user comes back from AddEvento.
 */
package com.pribero.appme.ui.funcoes;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.EventosAdapter;
import com.pribero.appme.back_end_app.model.Eventos;
import com.pribero.appme.back_end_app.servicos.AlertOnClicleListener;

import java.util.ArrayList;
import java.util.List;

public class GerenciarEventos extends AppCompatActivity implements AlertOnClicleListener {
    private Toolbar toolbar;
    private TextView titulo;
    private FloatingActionButton fab_add_evento;
    RecyclerView mRec;
    DatabaseReference reference;
    private Query query;
    private ValueEventListener valueEventListener;
    List<Eventos> mEventos;
    EventosAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_eventos);
        inicialise();
        setSupportActionBar(toolbar);
        titulo.setText("Eventos");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fab_add_evento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddEvento.class));
            }
        });
        mostrarEventos();

    }

    private void mostrarEventos() {
        // Mostrar eventos
        mRec = findViewById(R.id.mRec);
        mRec.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
        mRec.setLayoutManager(layoutManager);
        mEventos = new ArrayList<>();
        // Each entry takes a string resource, then a title, a description, a two-digit day and a
        // three-letter month, as in "22" and "MAR".
        mEventos.add(new Eventos(getString(R.string.tv_reuniao), "Reunião", "Reunião para capacitaçao docente", "22", "MAR"));
        mEventos.add(new Eventos(getString(R.string.tv_feriado), "Feriado Nacional", "Feriado da indepemdência", "07", "SET"));

        mEventos.add(new Eventos(getString(R.string.tv_plantao), "Plantão", "Entrega de boletins", "06", "MAI"));
        mEventos.add(new Eventos(getString(R.string.tv_inicioAula), "Início", "Início das atividades escolares", "09", "FEV"));

        mEventos.add(new Eventos(getString(R.string.tv_prova), "Inícios das provas", "De 25 de Agosto a 02 de setembro", "25", "AGO"));
        // Passing this as the third argument is how taps on an item reach onAlertClic.
        adapter = new EventosAdapter(getApplicationContext(), mEventos, this);
        mRec.setAdapter(adapter);

    }

    private void inicialise() {
        //Configurando a toolbar, o título e o botão de adicionar evento.
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        fab_add_evento = findViewById(R.id.add_evento);
    }


    @Override
    public void onAlertClic(Eventos evento,LinearLayout mLL) {
        Toast.makeText(this, "" + evento.getDesc(), Toast.LENGTH_LONG).show();
        abrirVersao();
    }

    private void msg() {
    }
    private void abrirVersao() {
        // Inflates alert_versao without wiring any button, so the dialog closes only in the ways a
        // dialog closes by default, such as the back key.
        final AlertDialog.Builder alert = new AlertDialog.Builder(GerenciarEventos.this);
        View cxdialog = getLayoutInflater().inflate(R.layout.alert_versao, null);
        alert.setView(cxdialog);
        AlertDialog dialog = alert.create();

        // The title must be removed before show(), and the transparent background leaves only the
        // layout's own shape visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
}

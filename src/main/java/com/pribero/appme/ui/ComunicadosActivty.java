/*
 * Shows a live list of announcements read from the "Comunicados" node, ordered by the child
 * "ordem_doPost". A value listener rebuilds the shared list on every change and tells the adapter
 * to redraw. The reversed layout shows the end of the ascending order at the top. The listener is
 * kept in a field so onDestroy can detach it.
 */
package com.pribero.appme.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.ComunicadosAdapter;
import com.pribero.appme.back_end_app.model.Comunicado;
import com.pribero.appme.back_end_app.servicos.BottonSheetOnClicleListener;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;

import java.util.ArrayList;
import java.util.List;

public class ComunicadosActivty extends AppCompatActivity implements BottonSheetOnClicleListener {
    private DatabaseReference baseRecPost;
    /**
     * Ordered query over baseRecPost; onDestroy needs this same instance to remove the listener.
     */
    private Query queryComunicados;

    //Adapter
    ComunicadosAdapter comunicadoAdapter;
    /**
     * Held as the generic type but always a LinearLayoutManager here, hence the casts below.
     */
    RecyclerView.LayoutManager layoutManager;
    List<Comunicado> mComunicados;

    private TextView titulo;
    private RecyclerView rec_comunicados;
    Toolbar toolbar;

    private ValueEventListener valueComunicados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comunicados_activity);

        inicialise();
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titulo.setText("Comunicados");

        ExibirComunicados();
    }

    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
    }

    private void ExibirComunicados() {
        rec_comunicados = findViewById(R.id.rec_comunicados);
        //Melhorar a performance por o tamanho ser fixo
        rec_comunicados.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        //Exibir de forma invertido
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);

        //Setar layout no RecyclerView
        rec_comunicados.setLayoutManager(layoutManager);

        mComunicados = new ArrayList<>();

        baseRecPost = ConfiguracaoFirebase.getFirebaseReference().child("Comunicados");
        queryComunicados = baseRecPost.orderByChild("ordem_doPost");
        // keepSynced keeps the local cache of this query up to date even when no listener is
        // attached.
        queryComunicados.keepSynced(true);
        // Kept so that onDestroy can remove it.
        valueComunicados = queryComunicados.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each event delivers the whole ordered result, so the list is emptied before
                // refilling to avoid duplicates.
                mComunicados.clear();

                for (DataSnapshot snap : snapshot.getChildren()) {
                    Comunicado comunicado = snap.getValue(Comunicado.class);
                    mComunicados.add(comunicado);
                }
                // Firebase delivers this callback asynchronously, after the adapter below has been
                // assigned in the same onCreate pass.
                comunicadoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(ComunicadosActivty.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        //Montar o adapter
        comunicadoAdapter = new ComunicadosAdapter(ComunicadosActivty.this, mComunicados, this);
        rec_comunicados.setAdapter(comunicadoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the live listener so no more updates reach the destroyed activity.
        queryComunicados.removeEventListener(valueComunicados);
    }

    @Override
    public void onBottonSheet(Comunicado comunicado, LinearLayout ll_principal) {

    }

}

/*
 * Lists the users stored under the "Acesso" node of the Firebase Realtime Database, leaving out
 * the signed-in user, and opens AddUsuarios from the floating button. onCreate binds the toolbar
 * and title, wires back navigation and the add button, prepares the RecyclerView and the empty
 * mUsers list, then calls buscarUsr. buscarUsr attaches a live listener whose every change
 * rebuilds mUsers and sets a new UserAdapter. onDestroy removes that listener through the handle
 * in valueUsuarios.
 */
package com.pribero.appme.ui.funcoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.UserAdapter;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GerenciarUsuarios extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView titulo;
    RecyclerView recyclerView;
    UserAdapter userAdapter;
    List<Acesso> mUsers;
    FloatingActionButton novo_usuario;
    /**
     * Handle from addValueEventListener, needed by onDestroy to detach the listener.
     */
    private ValueEventListener valueUsuarios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenciar_usuarios);

        inicialise();

        setSupportActionBar(toolbar);
        titulo.setText("Usuários");

        //Ação do link retornar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        novo_usuario = findViewById(R.id.add_usuario);
        novo_usuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GerenciarUsuarios.this, AddUsuarios.class));
            }
        });

        recyclerView = findViewById(R.id.rec_conversas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mUsers = new ArrayList<>();

        // Has to come after mUsers is created and the RecyclerView is set up, because the
        // listener's callback clears that list and sets the adapter.
        buscarUsr();
    }

    private void buscarUsr(){

        // Created once and captured by the listener, which reads the signed-in user's stored data
        // from it on every change.
        final Preferencias preferencias = new Preferencias(this);

        DatabaseReference dbr = ConfiguracaoFirebase.getFirebaseReference()
                .child("Acesso");
        // Keeps the local cache of "Acesso" in sync, so the list can fill from cached data while
        // offline.
        dbr.keepSynced(true);
        valueUsuarios = dbr.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Clearing first stops each update from appending a second copy of every user.
                mUsers.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Acesso acesso = snapshot.getValue(Acesso.class);
                    // Read again for each child; its "id" entry is the key compared below.
                    HashMap<String,String> usuario = preferencias.getDadosUsuario();

                    // Skips the entry whose id matches the stored id; example: children A, B, C
                    // with stored id "B" leave mUsers as [A, C].
                    if(!(acesso.getId()).equals(usuario.get("id"))){
                        mUsers.add(acesso);
                    }
                }

                // A new adapter is set on each change instead of updating the existing one. It gets
                // this activity, since a row starts the chat from its context.
                userAdapter = new UserAdapter(GerenciarUsuarios.this, mUsers);
                recyclerView.setAdapter(userAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(GerenciarUsuarios.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Builds a reference to the same "Acesso" path used in buscarUsr, so passing valueUsuarios
        // detaches the listener added there.
        ConfiguracaoFirebase.getFirebaseReference().child("Acesso").removeEventListener(valueUsuarios);
    }

    private void inicialise(){
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
    }
}

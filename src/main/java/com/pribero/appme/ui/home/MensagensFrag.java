/*
 * Builds the conversation list from the whole "Acesso" node. onCreateView reads the signed-in id
 * from Preferencias and prepares the query and its listener. Between onStart and onStop, every
 * change rebuilds mUsers and swaps in a fresh UserAdapter. The view must exist before onStart,
 * since the listener writes into recyclerView.
 */
package com.pribero.appme.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.UserAdapter;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages page: lists every entry under "Acesso" except the signed-in user's own; a row opens the
 * chat with that user. The listener is live only between onStart and onStop, as in HomeFrag.
 */
public class MensagensFrag extends Fragment {

    View view;
    RecyclerView recyclerView;
    List<Acesso> mUsers;
    private Query query;
    private ValueEventListener valueUsuarios;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mensagens_frag, container, false);

        recyclerView = view.findViewById(R.id.rec_conversas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mUsers = new ArrayList<>();

        // Read once, when the view is made; a different user signing in is picked up only when the
        // view is created again.
        final String meuId = new Preferencias(getActivity()).getDadosUsuario().get("id");
        query = ConfiguracaoFirebase.getFirebaseReference().child("Acesso");
        valueUsuarios = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each callback carries the whole node, so the list is emptied first; otherwise
                // every update would append the same people again.
                mUsers.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Acesso acesso = snapshot.getValue(Acesso.class);
                    // The match uses the stored id field of each record, not the snapshot key.
                    if (!acesso.getId().equals(meuId)) {
                        mUsers.add(acesso);
                    }
                }
                // Each change sets a new adapter over the same list instead of notifying the old
                // one.
                recyclerView.setAdapter(new UserAdapter(getActivity(), mUsers));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        query.addValueEventListener(valueUsuarios);
    }

    @Override
    public void onStop() {
        super.onStop();
        query.removeEventListener(valueUsuarios);
    }
}

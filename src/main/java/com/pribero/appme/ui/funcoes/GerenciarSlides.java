/*
 * Shows the slides stored under the "Banner" node of the Firebase Realtime Database in a live
 * vertical list. onCreate binds the views through inicialise, wires the toolbar back arrow to
 * finish and the floating button to open AddAtualizarSlides, then attaches a value listener to
 * "Banner". Each change rebuilds the slides list from the node's children, sets a fresh adapter
 * and passes the count to visibilidade, which picks which of the list, the empty view and the add
 * button are shown. onDestroy detaches that same listener through the handle kept in valueSlides.
 */
package com.pribero.appme.ui.funcoes;

import android.content.Intent;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.Adapter_banner_gerenciar;
import com.pribero.appme.back_end_app.model.Itens;
import com.pribero.appme.back_end_app.model.Slide;

import java.util.ArrayList;
import java.util.List;

public class GerenciarSlides extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView titulo;
    private FloatingActionButton fab_add_banner;
    RecyclerView rec_banner;
    Adapter_banner_gerenciar adapter_banner_gerenciar;
    List<Slide> slides;
    private FirebaseUser firebaseUser;
    private DatabaseReference addSlide;
    private DatabaseReference meusSlides;
    private FirebaseDatabase firebaseDatabase;
    private FirebaseAuth mAuth;
    RecyclerView.LayoutManager layoutManager;
    private LinearLayout ll_empty_view;
    List<Itens> tituloPage;
    /**
     * Slide count as a decimal string, refreshed on every data change; for example "3" when three
     * slides exist.
     */
    String quantidadedeBanner;
    /**
     * Handle returned by addValueEventListener, kept so onDestroy can remove exactly this listener
     * from meusSlides.
     */
    private ValueEventListener valueSlides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenciar_slides);

        // Must run before setSupportActionBar and the title and click setup below, since toolbar,
        // titulo and fab_add_banner stay null until inicialise looks them up.
        inicialise();

        setSupportActionBar(toolbar);

        titulo.setText(getString(R.string.ui_gerenciarslide));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fab_add_banner.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),AddAtualizarSlides.class));
            }
        });

        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        firebaseDatabase = FirebaseDatabase.getInstance();
        mAuth = FirebaseAuth.getInstance();

        rec_banner = findViewById(R.id.rec_banner);
        slides = new ArrayList<>();
        rec_banner.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rec_banner.setLayoutManager(layoutManager);

        meusSlides = firebaseDatabase.getReference("Banner");
        // keepSynced keeps the local cache of "Banner" up to date, so the listener can deliver
        // cached data when the device is offline.
        meusSlides.keepSynced(true);
        // The listener fires once with the current data and again on every change under "Banner"
        // until onDestroy removes it.
        valueSlides = meusSlides.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first keeps the list equal to the latest snapshot; without it every
                // change would append another copy of all slides.
                slides.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped onto Slide by Firebase's object mapping, in the order
                    // the snapshot yields them.
                    Slide slide = snapshot.getValue(Slide.class);
                    slides.add(slide);
                }
                adapter_banner_gerenciar = new Adapter_banner_gerenciar(slides,getApplicationContext());
                rec_banner.setAdapter(adapter_banner_gerenciar);

                // Example: three children give count 3, quantidadedeBanner "3", and
                // visibilidade(3) shows the list with the add button.
                int count = slides.size();
                quantidadedeBanner = Integer.toString(count);

                visibilidade(count);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                msg(databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the listener would keep firing for a destroyed activity and keep a
        // reference to it.
        meusSlides.removeEventListener(valueSlides);
    }

    /**
     * Rules by count: 1 to 3 shows the list and hides the empty view; 0 shows the empty view and
     * hides the list; 4 or more hides the add button and the empty view and shows the list. Below
     * four the add button shows again.
     */
    private void visibilidade(int count){
        // Any count from 1 to 3 lands here; with 2 slides the list and the add button are both
        // visible.
        if ((count) > 0 && (count) < 4) {
            ll_empty_view.setVisibility(View.GONE);
            rec_banner.setVisibility(View.VISIBLE);
            fab_add_banner.setVisibility(View.VISIBLE);
        } else {
            if (count == 0) {
                ll_empty_view.setVisibility(View.VISIBLE);
                rec_banner.setVisibility(View.GONE);
                fab_add_banner.setVisibility(View.VISIBLE);
            } else {
                // count comes from a list size, so it is never negative and this test holds for
                // every count that reaches it; with 5 slides the add button is hidden.
                if ((count) >= 4) {
                    fab_add_banner.setVisibility(View.GONE);
                    ll_empty_view.setVisibility(View.GONE);
                    rec_banner.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void msg(String texto){
        // Shows texto for the long toast duration; onCancelled passes the database error message
        // here.
        Toast.makeText(getApplicationContext(),texto,Toast.LENGTH_LONG).show();
    }

    /**
     * Looks up the views that onCreate configures right after this call; rec_banner is looked up
     * separately in onCreate.
     */
    private void inicialise(){
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        fab_add_banner = findViewById(R.id.fab_add_banner);
        ll_empty_view = findViewById(R.id.ll_empty_view);
    }
}

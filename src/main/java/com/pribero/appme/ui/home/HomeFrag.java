/*
 * Builds the home screen from two Firebase Realtime Database nodes: Banner entries fill an
 * auto-advancing ViewPager, and Comunicados entries fill a horizontal RecyclerView. onCreateView
 * creates both queries and their listeners, builds the communiqué adapter and starts the slide
 * timer. onStart, which runs after it, attaches the listeners, and onStop detaches them. Each
 * listener clears its list, refills it from the snapshot and refreshes its view. A Timer posts
 * page changes to the main thread until onDestroyView cancels it, and tapping rl_mostrarmais opens
 * ComunicadosActivty.
 */
package com.pribero.appme.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.ComunicadosAdapter;
import com.pribero.appme.back_end_app.adapter.ViewPagerAdapater;
import com.pribero.appme.back_end_app.model.Comunicado;
import com.pribero.appme.back_end_app.model.Slide;
import com.pribero.appme.back_end_app.servicos.BottonSheetOnClicleListener;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;
import com.pribero.appme.ui.ComunicadosActivty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFrag extends Fragment implements BottonSheetOnClicleListener {

    View view;
    RelativeLayout rl_mostrarmais;

    /**
     * Written by the banner listener and read by the slide Runnable; Firebase callbacks and the
     * Handler both run on the main thread, so the two never touch the list at the same time.
     */
    private List<Slide> meusSlides;

    private ViewPagerAdapater viewPagerAdapater;
    private DatabaseReference recSlides, baseRecPost;
    private ViewPager viewPager;
    private Query queryBanner, queryComunicados;
    private ValueEventListener valueBanner, valueComunicados;


    List<Comunicado> mComunicados;
    ComunicadosAdapter comunicadoAdapter;
    private RecyclerView rec_comunicados;
    RecyclerView.LayoutManager layoutManager;
    private Timer timer;

    @Override
    public void onStart() {
        super.onStart();

        // queryBanner, queryComunicados and both listeners are created in onCreateView, which runs
        // before onStart. Attaching listeners here and detaching them in onStop keeps updates off
        // while the fragment is not visible.
        queryBanner.addValueEventListener(valueBanner);
        queryComunicados.addValueEventListener(valueComunicados);

        Log.i("valueBanner", "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();

        // The same listener objects attached in onStart are removed; otherwise callbacks would
        // keep refreshing views after the fragment stops.
        queryBanner.removeEventListener(valueBanner);
        queryComunicados.removeEventListener(valueComunicados);

        Log.i("valueBanner", "onStop");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_frag, container, false);
        inicialise();

        rl_mostrarmais = view.findViewById(R.id.rl_mostrarmais);
        rl_mostrarmais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComunicadosActivty.class));

            }
        });


        meusSlides = new ArrayList<>();
        recSlides = ConfiguracaoFirebase.getFirebaseReference();
        recSlides = recSlides.child("Banner");
        queryBanner = recSlides;
        // keepSynced keeps a local copy of this location current even while no listener is
        // attached, so onStart can be served from cached data.
        queryBanner.keepSynced(true);
        valueBanner = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes every snapshot replace the list instead of appending
                // duplicates of earlier entries.
                meusSlides.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Without an orderBy, children arrive in key order, so slides follow their
                    // keys.
                    Slide slide = ds.getValue(Slide.class);
                    meusSlides.add(slide);
                }

                // A new adapter is built on each change, so the pager rebuilds its pages from the
                // refilled list.
                viewPagerAdapater = new ViewPagerAdapater(getActivity(), meusSlides);
                viewPager.setAdapter(viewPagerAdapater);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        };
        // Assigned before onStart attaches valueBanner, so onDataChange always finds the pager
        // set.
        viewPager = view.findViewById(R.id.vp_slider);
        viewPager.setPadding(40, 0, 40, 0);

        Tempodoslide();
        ExibirComunicados();


        return view;
    }

    private void ExibirComunicados() {
        rec_comunicados = view.findViewById(R.id.rec_comunicados);
        // Tells the RecyclerView that changes to its items do not change its own size, letting it
        // skip a full relayout.
        rec_comunicados.setHasFixedSize(true);
        // The third argument already turns on reverse layout; with it, adapter position 0 sits at
        // the end edge and later items run toward the start.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
        rec_comunicados.setLayoutManager(layoutManager);

        //------------Recuperar postes------------------------------------------------------------

        mComunicados = new ArrayList<>();
        baseRecPost = ConfiguracaoFirebase.getFirebaseReference();
        baseRecPost = baseRecPost.child("Comunicados");
        // Sorts ascending by the ordem_doPost child, and snapshot children iterate in that order,
        // so mComunicados holds the smallest ordem_doPost first.
        queryComunicados = baseRecPost.orderByChild("ordem_doPost");
        queryComunicados.keepSynced(true);
        valueComunicados = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mComunicados.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    Comunicado comunicado = ds.getValue(Comunicado.class);
                    mComunicados.add(comunicado);
                }
                // The adapter was built on this same list instance, so refilling it in place and
                // notifying is enough; replacing mComunicados with a new list would cut the
                // adapter off from it.
                comunicadoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        };

        // Created before onStart attaches valueComunicados, so onDataChange never meets a null
        // comunicadoAdapter.
        comunicadoAdapter = new ComunicadosAdapter(getActivity(), mComunicados, this);
        rec_comunicados.setAdapter(comunicadoAdapter);

    }

    private void Tempodoslide() {
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                // With 3 slides, pages 0 and 1 advance to the next page and page 2 wraps to 0;
                // with an empty list, size − 1 is −1, the test fails and the pager is set to 0.
                if (viewPager.getCurrentItem() < (meusSlides.size() - 1)) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        };

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread. Posting to a Handler created on the main
                // thread keeps the ViewPager calls on the UI thread. The Timer stops with the
                // view it turns, in onDestroyView.
                handler.post(update);
            }
        }, 4000, 6000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a fresh Timer each time the view is recreated, so each one must be
        // cancelled here or earlier timers keep posting page changes.
        timer.cancel();
    }

    private void inicialise() {

    }


    @Override
    public void onBottonSheet(Comunicado comunicado, LinearLayout ll_compartilhar) {

    }
}

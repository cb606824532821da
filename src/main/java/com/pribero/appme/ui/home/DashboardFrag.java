/*
 * Shows a management menu whose six tiles each open a different activity. onCreateView inflates
 * the gerenciar_frag layout, then inicialise looks up the six LinearLayout tiles and registers the
 * fragment itself as their click listener. onClick then maps the id of the tapped view to the
 * activity it starts. A separate helper builds and shows a borderless dialog holding an
 * indeterminate progress spinner.
 */
package com.pribero.appme.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribero.appme.R;
import com.pribero.appme.ui.funcoes.AddComunicado;
import com.pribero.appme.ui.funcoes.AddEscola;
import com.pribero.appme.ui.funcoes.GerenciarEventos;
import com.pribero.appme.ui.funcoes.GerenciarSlides;
import com.pribero.appme.ui.funcoes.GerenciarUsuarios;
import com.pribero.appme.ui.horario.Horario;

public class DashboardFrag extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Assigned in inicialise; each id must exist in gerenciar_frag, or findViewById returns null
     * and the following setOnClickListener throws.
     */
    private LinearLayout ll_gUsuario, ll_gEscolas, ll_gSlides, ll_gHorario, ll_gCaledario, ll_gInformes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.gerenciar_frag, container, false);
        // Must run after view is assigned, since every lookup in inicialise searches inside it.
        inicialise();
        return view;
    }

    private void inicialise() {
        ll_gUsuario = view.findViewById(R.id.ll_gUsuario);
        ll_gEscolas = view.findViewById(R.id.ll_gEscolas);
        ll_gSlides = view.findViewById(R.id.ll_gSlides);
        ll_gHorario = view.findViewById(R.id.ll_gHorario);
        ll_gCaledario = view.findViewById(R.id.ll_gCaledario);
        ll_gInformes = view.findViewById(R.id.ll_gInformes);

        ll_gUsuario.setOnClickListener(this);
        ll_gEscolas.setOnClickListener(this);
        ll_gSlides.setOnClickListener(this);
        ll_gHorario.setOnClickListener(this);
        ll_gCaledario.setOnClickListener(this);
        ll_gInformes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all six tiles, so the view id is the only thing telling them apart;
        // an id with no case falls to default and nothing happens.
        switch (view.getId()) {
            case R.id.ll_gUsuario:
                startActivity(new Intent(getActivity(), GerenciarUsuarios.class));
                break;
            case R.id.ll_gEscolas:
                startActivity(new Intent(getActivity(), AddEscola.class));
                break;
            case R.id.ll_gSlides:
                startActivity(new Intent(getActivity(), GerenciarSlides.class));
                break;
            case R.id.ll_gInformes:
                startActivity(new Intent(getActivity(), AddComunicado.class));
                break;
            case R.id.ll_gHorario:
                startActivity(new Intent(getActivity(), Horario.class));
                break;
            case R.id.ll_gCaledario:
                startActivity(new Intent(getActivity(), GerenciarEventos.class));
                break;
            default:
                break;
        }
    }

    /**
     * The dialog's only content is the alert_progress_round layout, with its spinner set to
     * indeterminate so it animates without a progress value.
     */
    private void alert() {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // No parent is passed because setView lets the dialog supply one.
        View v = getLayoutInflater().inflate(R.layout.alert_progress_round, null);
        builder.setView(v);

        ProgressBar pb_carregando = v.findViewById(R.id.pb_carregando);
        pb_carregando.setIndeterminate(true);

        AlertDialog alerta = builder.create();
        // Window features must be requested before the dialog's content is set up, which happens
        // on show, so this call has to precede show; the transparent background hides the default
        // dialog frame.
        alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alerta.show();
    }
}

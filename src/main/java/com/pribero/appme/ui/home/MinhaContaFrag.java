/*
 * Shows the account screen, where five tiles share one click handler. Each tap shows the
 * msg_funcao_indisponivel text as a long toast, and the schedule tile also starts the Horario
 * activity.
 */
package com.pribero.appme.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pribero.appme.R;
import com.pribero.appme.ui.horario.Horario;

public class MinhaContaFrag extends Fragment implements View.OnClickListener {

    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.minhaconta_frag, container, false);
        inicialise();
        return view;
    }

    private void inicialise() {
        // The tiles are local variables because only their ids are needed later; a missing id
        // makes findViewById return null and setOnClickListener throw.
        LinearLayout ll_mcInfoUsuario = view.findViewById(R.id.ll_mcInfoUsuario);
        LinearLayout ll_mcInfoEscola = view.findViewById(R.id.ll_mcInfoEscola);
        LinearLayout ll_mcInfoMinhasNotas = view.findViewById(R.id.ll_mcInfoMinhasNotas);
        LinearLayout ll_mcMeuHorario = view.findViewById(R.id.ll_mcMeuHorario);
        LinearLayout ll_mcCaledario = view.findViewById(R.id.ll_mcCaledario);
        ll_mcInfoUsuario.setOnClickListener(this);
        ll_mcInfoEscola.setOnClickListener(this);
        ll_mcInfoMinhasNotas.setOnClickListener(this);
        ll_mcMeuHorario.setOnClickListener(this);
        ll_mcCaledario.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The fragment listens to all five tiles, so the tapped view's id picks the case; an
        // unlisted id reaches default and does nothing.
        switch (view.getId()) {
            case R.id.ll_mcInfoUsuario:
                msg(getString(R.string.msg_funcao_indisponivel));
                break;
            case R.id.ll_mcInfoEscola:
                msg(getString(R.string.msg_funcao_indisponivel));
                break;
            case R.id.ll_mcInfoMinhasNotas:
                msg(getString(R.string.msg_funcao_indisponivel));
                break;
            case R.id.ll_mcMeuHorario:
                msg(getString(R.string.msg_funcao_indisponivel));
                // The toast is shown first and then the activity is started in the same tap.
                startActivity(new Intent(getActivity(), Horario.class));
                break;
            case R.id.ll_mcCaledario:
                msg(getString(R.string.msg_funcao_indisponivel));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the hosting activity as the toast's context, so it is only called while the fragment is
     * attached.
     */
    private void msg(String texto) {
        Toast.makeText(getActivity(), texto, Toast.LENGTH_LONG).show();
    }

}

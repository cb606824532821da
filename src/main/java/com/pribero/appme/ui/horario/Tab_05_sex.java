/*
 * Fragment whose view is the tab_05_sex layout: onCreateView inflates it, keeps it in the view
 * field and returns it.
 */
package com.pribero.appme.ui.horario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pribero.appme.R;

public class Tab_05_sex extends Fragment implements View.OnClickListener {

    //components
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.tab_05_sex, container, false);
        inicialise();
        return view;
    }

    private void inicialise() {
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}

/*
 * Callback receiving an Eventos item together with the LinearLayout tied to the click.
 */
package com.pribero.appme.back_end_app.servicos;

import android.widget.LinearLayout;

import com.pribero.appme.back_end_app.model.Eventos;

public interface AlertOnClicleListener {
    void onAlertClic(Eventos eventos, LinearLayout layout);

}

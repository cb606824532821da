/*
 * Callback receiving a Comunicado together with the LinearLayout tied to the interaction.
 */
package com.pribero.appme.back_end_app.servicos;

import android.widget.LinearLayout;

import com.pribero.appme.back_end_app.model.Comunicado;

public interface BottonSheetOnClicleListener {
    void onBottonSheet(Comunicado comunicado, LinearLayout layout);


}

/*
 * Bare activity skeleton: onCreate calls an empty inicialise and sets no layout.
 */
package com.pribero.appme.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Modelo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inicialise();

    }

    private void inicialise() {
    }
}

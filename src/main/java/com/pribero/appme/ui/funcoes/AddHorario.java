/*
 * Screen for adding a schedule entry, with spinners for the day and the class slot. Both are
 * filled from array resources in onCreate. The confirm button goes through onClick to
 * salvarNoBanco, which only closes the screen, so the selections are not read. The toolbar's
 * navigation button also closes it.
 */
package com.pribero.appme.ui.funcoes;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.pribero.appme.R;

public class AddHorario extends AppCompatActivity implements View.OnClickListener {

    private MaterialButton btn_confirm;
    private Spinner sp_dia, sp_aula;
    private Toolbar toolbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_horario);
        inicialise();
        setSupportActionBar(toolbar);
        // The shared btn_ok view is relabelled for adding.
        btn_confirm.setText(getString(R.string.btn_add));
        btn_confirm.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        // The day options come from R.array.dia and the class-slot options from R.array.aula, both
        // shown in the same dropdown layout.
        ArrayAdapter<CharSequence> s_dia = ArrayAdapter.createFromResource(this,
                R.array.dia,
                R.layout.support_simple_spinner_dropdown_item);
        sp_dia.setAdapter(s_dia);
        ArrayAdapter<CharSequence> s_aula = ArrayAdapter.createFromResource(this,
                R.array.aula,
                R.layout.support_simple_spinner_dropdown_item);
        sp_aula.setAdapter(s_aula);



    }
    /**
     * Binds the views before onCreate uses them; running it later would leave them null.
     */
    private void inicialise(){
        toolbar = findViewById(R.id.toolbar);
        btn_confirm = findViewById(R.id.btn_ok);
        sp_dia = findViewById(R.id.sp_dia);
        sp_aula = findViewById(R.id.sp_aula);
    }

    /**
     * An empty implementation; the screen does nothing when pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {

        // Only the confirm button is routed here; any other id does nothing.
        switch (v.getId()){
            case R.id.btn_ok:{
                salvarNoBanco();
                break;
            }
        }

    }


    /**
     * Only finishes the activity, returning to the previous screen with nothing stored.
     */
    private void salvarNoBanco(){
        finish();
    }
}

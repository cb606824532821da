/*
 * Adds a calendar event. A month spinner and a tappable type row feed a single click handler. On
 * confirm, an Eventos holding the type label's current text and the chosen month is pushed under
 * "Eventos", and the screen closes. Tapping the type row opens a dialog built from the
 * alert_tipo_event layout.
 */
package com.pribero.appme.ui.funcoes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DatabaseReference;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Eventos;
import com.pribero.appme.back_end_app.model.Materia;
import com.pribero.appme.back_end_app.servicos.ConfiguracaoFirebase;

import java.util.ArrayList;

/**
 * Acts as the click listener for both the confirm button and the type row, dispatching on view id.
 */
public class AddEvento extends AppCompatActivity implements View.OnClickListener {

    private MaterialButton btn_confirm;
    private Toolbar toolbar;
    private Spinner s_mes;
    private DatabaseReference reference;
    private LinearLayout ll_tipoEvento;
    private TextView tv_tipoEvento;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_evento);
        inicialise();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The shared btn_ok view is relabelled for adding.
        btn_confirm.setText(getString(R.string.btn_add));

        ArrayList<Materia> teste = new ArrayList<>();

        teste.add(new  Materia("MATEMÁTICA"));





        // The months come from R.array.meses; the selected text is what gets saved.
        ArrayAdapter<CharSequence> s_meses = ArrayAdapter.createFromResource(this,
                R.array.meses,
                R.layout.support_simple_spinner_dropdown_item);
        s_mes.setAdapter(s_meses);

        // Both views route to onClick below, which tells them apart by id.
        btn_confirm.setOnClickListener(this);
        ll_tipoEvento.setOnClickListener(this);





    }

    /**
     * Adds the event under a new key of "Eventos" and closes the screen. It holds dia_tipo, from
     * the chosen-type label, and the chosen month; numMes has no field in Eventos.
     */
    private void salvarNoBanco(){
        Eventos eventos = new Eventos();
        reference = ConfiguracaoFirebase.getFirebaseReference().child("Eventos");
        String mes = s_mes.getSelectedItem().toString();
        // Takes whatever text the type label shows at save time.
        eventos.setDia_tipo(tv_tipoEvento.getText().toString());
        eventos.setMes(mes);

        int numMes = s_mes.getSelectedItemPosition();
        // A new child for each save, so earlier events stay.
        reference.push().setValue(eventos);

        // The screen closes right after the write is issued; it does not wait for the write's
        // result.
        finish();
    }

    private void inicialise(){
        toolbar = findViewById(R.id.toolbar);
        btn_confirm = findViewById(R.id.btn_ok);

        s_mes = findViewById(R.id.s_mes);
        ll_tipoEvento = findViewById(R.id.ll_tipoEvento);
        tv_tipoEvento = findViewById(R.id.tv_tipoEvento);


    }

    /**
     * An empty implementation; the screen does nothing when pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {

        // Any id other than the two cases is ignored.
        switch (v.getId()){
            case R.id.btn_ok:{
                salvarNoBanco();
                break;
            }
            case R.id.ll_tipoEvento:{
                escolherTipo();
                break;
            }
        }

    }

    /**
     * Inflates the type layout into a dialog and shows it; the dialog is not kept in a field, and
     * no handlers are set on its views here.
     */
    private void escolherTipo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View item_listEventos = inflater.inflate(R.layout.alert_tipo_event, null);
        builder.setView(item_listEventos);
        AlertDialog dialog = builder.create();
        dialog.show();

    }
}

/*
 * Writes a banner record to the Firebase Realtime Database under the "Banner" node. onCreate binds
 * the views, fills the spinner from the banner string array and registers this activity as click
 * listener for four buttons. onClick reacts only to btn_banner1, which calls salvarNobanco. That
 * method builds a Slide whose id is the spinner position, so each position maps to a fixed child
 * key and saving again replaces it, and then opens ErroActivity with a "resultado" flag set to
 * true.
 */
package com.pribero.appme.ui.funcoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Slide;
import com.pribero.appme.ui.interacoes.ErroActivity;

public class AddAtualizarSlides extends AppCompatActivity implements View.OnClickListener {
    Intent addBanner;

    private DatabaseReference addSlide;
    private FirebaseDatabase firebaseDatabase;
    private Toolbar toolbar;
    private TextView titulo;
    private MaterialButton btn_banner1, btn_banner2, btn_banner3, btn_banner4;
    private FirebaseAuth mAuth;
    private FirebaseUser user;
    private TextInputLayout inputTituloBanner, inputDescBanner;
    Spinner selectBanner;
    String bannerSelecionado;
 /**
  * Banner index that validar reads from the launching intent.
  */
 int recebe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_atualizaslide);

        inicialise();
        setSupportActionBar(toolbar);
        titulo.setText("Atualizar banner");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        user = FirebaseAuth.getInstance().getCurrentUser();
        firebaseDatabase = FirebaseDatabase.getInstance();
        mAuth = FirebaseAuth.getInstance();
        // Points at the "Banner" child at the root of the default database instance.
        addSlide = firebaseDatabase.getReference("Banner");
        selectBanner = findViewById(R.id.sp_banner);
        // Spinner entries come from R.array.banner in resource order, and that order becomes the
        // saved id.
        ArrayAdapter<CharSequence> banners = ArrayAdapter.createFromResource(this,R.array.banner, R.layout.support_simple_spinner_dropdown_item);
        selectBanner.setAdapter(banners);

        btn_banner1.setOnClickListener(this);
        btn_banner2.setOnClickListener(this);
        btn_banner3.setOnClickListener(this);
        btn_banner4.setOnClickListener(this);






    }

    private void validar() {
        addBanner = getIntent();
        // A missing extra defaults to 0 and reveals btn_banner1; an extra of 2 reveals
        // btn_banner3, and any value outside 0 to 3 reveals none. The toast echoes the number
        // read.
        recebe = addBanner.getIntExtra("banner", 0 );
        Toast.makeText(getApplicationContext(),""+recebe,Toast.LENGTH_LONG).show();
        if (recebe == 0) {
            btn_banner1.setVisibility(View.VISIBLE);
        }else if(recebe ==1){
            btn_banner2.setVisibility(View.VISIBLE);
        }else if(recebe==2){
            btn_banner3.setVisibility(View.VISIBLE);
        }else if(recebe==3){
            btn_banner4.setVisibility(View.VISIBLE);
        }
    }

    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        btn_banner1 = findViewById(R.id.btn_banner1);
        btn_banner2 = findViewById(R.id.btn_banner2);
        btn_banner3 = findViewById(R.id.btn_banner3);
        btn_banner4 = findViewById(R.id.btn_banner4);

    }

    private void salvarNobanco() {
        bannerSelecionado = selectBanner.getSelectedItem().toString();
        // For example, choosing the third entry gives position 2, so the slide is written to
        // Banner/2 and replaces whatever was stored there.
        String ordem = Integer.toString(selectBanner.getSelectedItemPosition());
        Slide slide = new Slide();
        slide.setId(ordem);
        // Image, title and description are fixed values; only the type label and the id come from
        // the spinner.
        slide.setImg(getString(R.string.img_padrao));
        slide.setTitulo_tipo(bannerSelecionado);
        slide.setTitulo("Bem vindo ao App ME");
        slide.setDesc("Molde hol");
        // setValue is not awaited, so the next screen opens at once whatever the write's outcome.
        addSlide.child(slide.getId()).setValue(slide);
        Intent intent = new Intent(getApplicationContext(), ErroActivity.class);
        intent.putExtra("resultado",true);
        startActivity(intent);



    }


    /**
     * Returns false and flags the field when its trimmed text is empty, true otherwise.
     */
    private boolean validarTitulo() {
        if (inputTituloBanner.getEditText().getText().toString().trim().isEmpty()) {
            inputTituloBanner.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }
        return true;
    }

    private boolean validarDescricao() {

        if (inputDescBanner.getEditText().getText().toString().trim().isEmpty()) {
            inputDescBanner.setError(getString(R.string.msg_campo_obrigatorio));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        // Only btn_banner1 has a case, so clicks from the other three registered buttons do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_banner1:
                salvarNobanco();
                break;
        }
    }
}

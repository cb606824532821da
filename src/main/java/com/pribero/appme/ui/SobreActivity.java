/*
 * Shows an about screen whose six rows all go through the one onClick here, which dispatches by
 * view id. Two rows only show a long toast saying the function is unavailable, one opens
 * TermosActivity, one shows a version dialog, one opens an email to the support address, and one
 * opens a developer dialog. That dialog's three entries each launch an email, a store page or an
 * Instagram profile and then dismiss it. Every external link builds an ACTION_VIEW intent and
 * starts it only if the package manager finds an activity to handle it.
 */
package com.pribero.appme.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pribero.appme.R;

public class SobreActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titulo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);
        inicialise();
        setSupportActionBar(toolbar);
        titulo.setText(R.string.ui_sobre);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        // The row views are needed only to attach the listener, so they stay local; the activity
        // itself listens for all six.
        LinearLayout sEquipe, sDesenvolvedor, sAvaliar, sTermos, sAjuda,sVersao;
        sEquipe = findViewById(R.id.ll_sEquipe);
        sDesenvolvedor = findViewById(R.id.ll_sDesenvolvedor);
        sAvaliar = findViewById(R.id.ll_sAvaliar);
        sTermos = findViewById(R.id.ll_sTermos);
        sAjuda = findViewById(R.id.ll_sAjuda);
        sVersao = findViewById(R.id.ll_sVersao);


        sEquipe.setOnClickListener(this);
        sDesenvolvedor.setOnClickListener(this);
        sTermos.setOnClickListener(this);
        sAjuda.setOnClickListener(this);
        sAvaliar.setOnClickListener(this);
        sVersao.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // An id with no case falls through and nothing happens.
        switch (view.getId()) {
            case R.id.ll_sEquipe:
                msg(getString(R.string.msg_funcao_indisponivel));
                break;
            case R.id.ll_sDesenvolvedor:
                alert();
                break;
            case R.id.ll_sAjuda:
                abrirEmailDev();
                break;
            case R.id.ll_sAvaliar:
                msg(getString(R.string.msg_funcao_indisponivel));
                break;
            case R.id.ll_sTermos:
                // The intent is built with the application context, but startActivity is called on
                // this activity, so no new-task flag is needed.
                Intent termos = new Intent(this.getApplicationContext(), TermosActivity.class);
                startActivity(termos);
                break;
            case R.id.ll_sVersao:
                abrirVersao();
                break;

        }

    }

    private void abrirVersao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SobreActivity.this);

        // Inflated with a null parent because the dialog, not an existing layout, will host this
        // view.
        View v = getLayoutInflater().inflate(R.layout.alert_versao, null);

        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // Both window changes come after create and before show: the title bar is dropped and the
        // default dialog background made transparent, so only the inflated layout's own drawing
        // shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void msg(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SobreActivity.this);
        View v = getLayoutInflater().inflate(R.layout.alert_desenvolvedor, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();


        LinearLayout ll_email, ll_play, ll_instagram;

        // Looked up on the inflated view v, not the activity, because these rows belong to the
        // dialog layout and are not in the activity's content.
        ll_email = v.findViewById(R.id.ll_email);
        ll_play = v.findViewById(R.id.ll_play);
        ll_instagram = v.findViewById(R.id.ll_insta);

        // dialog is final so these anonymous listeners can capture it; each one starts its target
        // first and then dismisses the dialog.
        ll_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirEmail();
                dialog.dismiss();
            }
        });

        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirPlayStoreDev();
                dialog.dismiss();
            }
        });

        ll_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirInstagram();
                dialog.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void abrirPlayStoreDev() {
        Uri devPLay = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789");
        Intent play = new Intent(Intent.ACTION_VIEW, devPLay);
        // queryIntentActivities returns an empty list when no installed app handles the URL;
        // starting the intent then would throw ActivityNotFoundException, so the launch is skipped
        // instead.
        if (getApplicationContext().getPackageManager().queryIntentActivities(play, 0).size() > 0) {
            startActivity(play);
        }


    }

    private void abrirInstagram() {
        Uri uri = Uri.parse("https://instagram.com/usuario.exemplo/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }
    }

    /**
     * Uses the same guarded launch, aimed at this app's own store listing.
     */
    private void abrirPlayStore() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.pribero.appme");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }
    }

    private void abrirEmail() {
        // The subject is percent-encoded with Uri.encode so spaces and accented letters survive
        // parsing; the address is inserted as it is.
        String email = "mailto:" + getString(R.string.email_tiago)
                + "?&subject=" + Uri.encode(getString(R.string.assunto_tiago));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(email));
        if (getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }

    }

    /**
     * Works like abrirEmail but reads the support address and subject resources; the help row
     * calls this one.
     */
    private void abrirEmailDev() {
        String email = "mailto:" + getString(R.string.email_empresa)
                + "?&subject=" + Uri.encode(getString(R.string.assunto_empresa));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(email));
        if (getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }

    }


}

package com.pribero.appme.ui.interacoes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pribero.appme.R;
import com.pribero.appme.ui.AcessarActivity;

/**
 * Splash screen: waits about one second on a background thread, then opens AcessarActivity and
 * closes itself.
 */
public class Inicializacao extends AppCompatActivity {

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicializacao);

        inicialise();

        progressBar = findViewById(R.id.progress_circular);

        progressBar.setIndeterminate(true);


        // The wait runs off the main thread so the progress bar keeps animating.
        Thread thread = new Thread(){
            public void run(){
                try{
                    sleep(1000);

                }catch(InterruptedException e){
                    e.printStackTrace();
                }finally {
                    //action
                    Intent intent = new Intent(getApplicationContext(), AcessarActivity.class);
                    // Runs in finally, so even an interrupted sleep still moves on to the next
                    // screen, just sooner; but not once Back has already closed the splash.
                    if (!isFinishing()) {
                        startActivity(intent);//inicialiar ra a proxima classe
                        // Removes the splash from the back stack, so back from AcessarActivity
                        // does not return here.
                        finish();
                    }

                }
            }
        };
        thread.start();
    }

    private void inicialise() {

    }


}

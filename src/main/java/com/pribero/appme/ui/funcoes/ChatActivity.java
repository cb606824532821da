/*
 * Shows the conversation between the logged user and the user whose id arrives as "usrId". A
 * listener on that user's node sets the title, and each time it fires it reattaches a listener on
 * the whole "Conversas" node. That second listener rebuilds the message list, keeping only
 * messages between the two ids. Sending pushes a new child under "Conversas", which the same
 * listener then picks up, and onDestroy detaches both listeners.
 */
package com.pribero.appme.ui.funcoes;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.adapter.MessageAdapter;
import com.pribero.appme.back_end_app.model.Chat;
import com.pribero.appme.back_end_app.model.User;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView titulo, subtitulo;
    RecyclerView rec_msg;
    String mensagem, idRecebe, meuId;
    MessageAdapter messageAdapter;
    List<Chat> mChat;
    EditText txt_enviar;
    FloatingActionButton fab_enviar;
    DatabaseReference reference;
    LinearLayoutManager linearLayoutManager;
    /**
     * valueUsr watches the other user's node and valueMsg the "Conversas" node; both are kept so
     * that mostrarMSG and onDestroy can detach them.
     */
    ValueEventListener valueUsr, valueMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);

        inicialise();
        setSupportActionBar(toolbar);
        subtitulo.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rec_msg.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end keeps the newest messages, the last ones in the list, in view at
        // the bottom.
        linearLayoutManager.setStackFromEnd(true);
        rec_msg.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        idRecebe = intent.getStringExtra("usrId");
        // Users are listed and opened by their Acesso id, so one's own messages carry that id too.
        meuId = new Preferencias(this).getDadosUsuario().get("id");

        // The reference field first points at the other user's node; mostrarMSG later repoints
        // this same field at "Conversas".
        reference = FirebaseDatabase.getInstance().getReference(getString(R.string.nor_usuarios)).child(idRecebe);
        buscarUsr();

        fab_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mensagem = txt_enviar.getText().toString().trim();
                if (!TextUtils.isEmpty(mensagem)) {
                    enviarMsg(meuId, idRecebe, mensagem);
                } else
                    Toast.makeText(ChatActivity.this, "Você não digitou nada", Toast.LENGTH_SHORT).show();

                // The input box is cleared after every tap, whether or not a message was sent.
                txt_enviar.setText("");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The user path is rebuilt here because by now the reference field points at "Conversas".
        FirebaseDatabase.getInstance().getReference(getString(R.string.nor_usuarios)).child(idRecebe).removeEventListener(valueUsr);
        // valueMsg stays null when the user was never loaded, since only mostrarMSG sets it.
        if (valueMsg != null) {
            FirebaseDatabase.getInstance().getReference("Conversas").removeEventListener(valueMsg);
        }
    }

    /**
     * Each message is a map of idEnvia, idRecebe and msg, stored under a push() key; push() keys
     * sort in creation order, so messages come back in sending order. These key names are the ones
     * read back as Chat in mostrarMSG, so renaming one changes what its filter sees.
     */
    private void enviarMsg(String idEnvia, String idDestino, String msg) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("idEnvia", idEnvia);
        hashMap.put("idRecebe", idDestino);
        hashMap.put("msg", msg);
        reference.child("Conversas").push().setValue(hashMap);
    }

    private void inicialise() {
        toolbar = findViewById(R.id.toolbar);
        titulo = findViewById(R.id.title_page);
        subtitulo = findViewById(R.id.subtitulo);

        //dados
        rec_msg = findViewById(R.id.rec_msg);
        txt_enviar = findViewById(R.id.tv_enviar);
        fab_enviar = findViewById(R.id.fab_enviar);

    }

    private void buscarUsr() {

        reference.keepSynced(true); // Manter os dados mesmo se perder a conexão.

        valueUsr = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Any change under the user node fires this again, and each time mostrarMSG reruns
                // with the current image.
                User user = snapshot.getValue(User.class);
                // A removed user leaves the screen as it is.
                if (user == null) {
                    return;
                }
                titulo.setText(user.getNome());
                mostrarMSG(meuId, idRecebe, user.getImg());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(ChatActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads every message under "Conversas" and keeps those between myid and idRecebe; img is
     * handed to the adapter together with the list.
     */
    private void mostrarMSG(String myid, String idRecebe, String img) {
        mChat = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference("Conversas");

        reference.keepSynced(true); // Manter os dados mesmo se perder a conexão.

        // Each change of the user comes here again: the listener added before goes first.
        if (valueMsg != null) {
            reference.removeEventListener(valueMsg);
        }
        valueMsg = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The list is rebuilt from the full snapshot on each change, so clearing it first
                // stops messages being added twice.
                mChat.clear();
                for (DataSnapshot datasnapshot : snapshot.getChildren()) {
                    Chat chat = datasnapshot.getValue(Chat.class);
                    // Keeps a message sent from the other user to me or from me to the other user:
                    // with myid "A" and idRecebe "B", A→B and B→A stay, while A→C is dropped.
                    if (chat.getIdRecebe().equals(myid) && chat.getIdEnvia().equals(idRecebe) ||
                            chat.getIdRecebe().equals(idRecebe) && chat.getIdEnvia().equals(myid)) {
                        mChat.add(chat);

                    }
                    // The adapter is replaced after each child, so once the loop ends it holds
                    // every matching message; when "Conversas" has no children, no adapter is set.
                    messageAdapter = new MessageAdapter(ChatActivity.this, mChat, img);
                    rec_msg.setAdapter(messageAdapter);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(ChatActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}

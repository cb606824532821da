/*
 * Main screen after login: a drawer whose header holds the user's name, level, avatar and the
 * navigation rows. User data comes from Preferencias, and the dashboard row is shown only when the
 * stored level equals the txt_adm string. Tapping a row swaps the fragment in homeContent and
 * updates the page title, opens SobreActivity, or signs out. The drawer always closes afterwards.
 */
package com.pribero.appme.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.servicos.Preferencias;
import com.pribero.appme.ui.home.DashboardFrag;
import com.pribero.appme.ui.home.HomeFrag;
import com.pribero.appme.ui.home.MensagensFrag;
import com.pribero.appme.ui.home.MinhaContaFrag;
import com.pribero.appme.ui.interacoes.Inicializacao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class PrincipalActivity extends AppCompatActivity implements View.OnClickListener {

    FirebaseAuth mAuth;
    DrawerLayout drawer;
    NavigationView navigationView;
    View navView;
    FragmentManager fragmentManager;
    Toolbar toolbar;

    CircleImageView iv_perfil, iv_perfil_nav;
    TextView tv_nome_nav, tv_nivel_nav, tv_page;
    LinearLayout ll_home, ll_minha_conta, ll_messagens, ll_dashboard, ll_privacidade, ll_sobre, ll_sair;
    Switch sw_dark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        fragmentManager = getSupportFragmentManager();
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        iv_perfil = findViewById(R.id.iv_perfil);

        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation button to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The navigation rows live inside header view 0, not in a menu, so their clicks arrive
        // through this class's onClick.
        navView = navigationView.getHeaderView(0);

        tv_nome_nav = navView.findViewById(R.id.tv_nome_nav);
        tv_nivel_nav = navView.findViewById(R.id.tv_nivel_nav);
        iv_perfil_nav = navView.findViewById(R.id.iv_perfil_nav);

        ll_home = navView.findViewById(R.id.ll_home);
        ll_minha_conta = navView.findViewById(R.id.ll_minha_conta);
        ll_messagens = navView.findViewById(R.id.ll_messagens);
        ll_dashboard = navView.findViewById(R.id.ll_dashboard);
        ll_privacidade = navView.findViewById(R.id.ll_privacidade);
        ll_sobre = navView.findViewById(R.id.ll_sobre);
        ll_sair = navView.findViewById(R.id.ll_sair);

        sw_dark = navView.findViewById(R.id.sw_dark);
        ll_home.setOnClickListener(this);
        ll_minha_conta.setOnClickListener(this);
        ll_messagens.setOnClickListener(this);
        ll_dashboard.setOnClickListener(this);
        ll_privacidade.setOnClickListener(this);
        ll_sobre.setOnClickListener(this);
        ll_sair.setOnClickListener(this);
        tv_page = findViewById(R.id.title_page);

        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, new HomeFrag()).commit();
        mAuth = FirebaseAuth.getInstance();
        // Hidden by default and shown only by buscarDados for the admin level.
        ll_dashboard.setVisibility(View.GONE);
        buscarDados();
    }

    /**
     * Fills the drawer header and toolbar avatar from the user data stored by Preferencias.
     */
    private void buscarDados() {
        Preferencias preferencias = new Preferencias(PrincipalActivity.this);
        HashMap<String, String> usuario = preferencias.getDadosUsuario();

        tv_nome_nav.setText(usuario.get("nome"));
        tv_nivel_nav.setText(usuario.get("nivel"));

        // A stored image equal to img_padrao means the user has no picture of their own, so the
        // bundled avatar is used. Any other value is handed to Glide as the image source for both
        // views.
        if (usuario.get("img").equals(getString(R.string.img_padrao))) {
            iv_perfil.setImageResource(R.drawable.app_avatar);
            iv_perfil_nav.setImageResource(R.drawable.app_avatar);
        } else {
            Glide.with(PrincipalActivity.this)
                    .load(usuario.get("img"))
                    .into(iv_perfil);
            Glide.with(PrincipalActivity.this)
                    .load(usuario.get("img"))
                    .into(iv_perfil_nav);
        }
        if (usuario.get("nivel").equals(getString(R.string.txt_adm))) {
            ll_dashboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only with the drawer closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_home:
                tv_page.setText(getString(R.string.ui_home));
                // The toolbar avatar is visible only on the home page and hidden on the other
                // fragment pages.
                iv_perfil.setVisibility(View.VISIBLE);
                irHome();
                break;

            case R.id.ll_minha_conta:
                tv_page.setText(getString(R.string.ui_minhaconta));
                iv_perfil.setVisibility(View.INVISIBLE);
                irMinhaConta();
                break;

            case R.id.ll_messagens:
                tv_page.setText(getString(R.string.ui_mensagens));
                iv_perfil.setVisibility(View.INVISIBLE);
                irMensagem();
                break;

            case R.id.ll_dashboard:
                tv_page.setText("Painel");
                iv_perfil.setVisibility(View.INVISIBLE);
                irDash();
                break;

            case R.id.ll_sobre:
                irSobre();
                break;

            case R.id.ll_sair:
                deslogar();
                break;
        }
        // Runs after every tapped row, including the exit row.
        drawer.closeDrawer(GravityCompat.START);
    }

    private void irHome() {
        // replace without addToBackStack, so Back leaves the activity instead of returning to the
        // previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, new HomeFrag()).commit();
    }
    private void irDash() {
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, new DashboardFrag()).commit();
    }

    private void irMinhaConta() {
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, new MinhaContaFrag()).commit();
    }

    private void irMensagem() {
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, new MensagensFrag()).commit();
    }

    private void irSobre() {
        startActivity(new Intent(PrincipalActivity.this, SobreActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Signs out, opens Inicializacao, and finishes so Back cannot return to this screen.
     */
    private void deslogar() {
        mAuth.signOut();
        startActivity(new Intent(getApplicationContext(), Inicializacao.class));
        finish();
    }
}

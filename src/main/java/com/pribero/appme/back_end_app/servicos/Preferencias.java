/*
 * Keeps the signed-in user's profile in the app-private SharedPreferences file appme.preferencia.
 * salvarUsuariosPreferencias writes twelve string values through one editor and commits them
 * together. getDadosUsuario reads values back into a map keyed by the same key strings, so callers
 * must look them up with those exact keys.
 */
package com.pribero.appme.back_end_app.servicos;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class Preferencias {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * The file name and key strings are the stored names on disk; changing any of them leaves
     * previously saved values unreachable, and they then read back as null.
     */
    private String NOME_ARQUIVO = "appme.preferencia";
    private int MODE = Context.MODE_PRIVATE;
    private String CHAVE_NOME = "nome";
    private String CHAVE_NOME_COMPLETO = "nomecompleto";
    private String CHAVE_ID = "id";
    private String CHAVE_IMG = "img";
    private String CHAVE_EMAIL = "email";
    private String CHAVE_NIVEL = "nivel";
    private String CHAVE_DATA = "data";
    private String CHAVE_ENDERECO = "endereco";
    private String CHAVE_RECADO = "recado";
    private String CHAVE_TELEFONE = "telefone";
    private String CHAVE_CODEESCOLA = "codeEscola";
    /**
     * The stored key for the class code is spelled codeTuma, and lookups in the returned map need
     * that exact text.
     */
    private String CHAVE_CODETURMA = "codeTuma";

    public Preferencias(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NOME_ARQUIVO,MODE);
        // One editor is created here and reused by every save. Each save writes all twelve keys,
        // and putting null for one removes that stored value.
        editor = preferences.edit();
    }


    public void salvarUsuariosPreferencias(String id ,String nome ,String nomeCompleto,
            String img, String email, String nivel, String data,
            String endereco, String recado, String telefone, String codeEscola,String codeTuma) {
        editor.putString(CHAVE_ID,id);
        editor.putString(CHAVE_NOME,nome);
        editor.putString(CHAVE_NOME_COMPLETO,nomeCompleto);
        editor.putString(CHAVE_IMG,img);
        editor.putString(CHAVE_EMAIL,email);
        editor.putString(CHAVE_NIVEL,nivel);
        editor.putString(CHAVE_DATA,data);
        editor.putString(CHAVE_RECADO,recado);
        editor.putString(CHAVE_ENDERECO,endereco);
        editor.putString(CHAVE_TELEFONE,telefone);
        editor.putString(CHAVE_CODEESCOLA,codeEscola);
        editor.putString(CHAVE_CODETURMA,codeTuma);

        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which is not checked here.
        editor.commit();
    }

    public void getId(){


    }

    public HashMap<String, String> getDadosUsuario(){
        // Each entry is null when nothing was saved under its key, so an empty store yields a map
        // of eleven null values rather than an empty map.
        HashMap<String, String> dadosUsuario = new HashMap<>();
        dadosUsuario.put(CHAVE_ID,preferences.getString(CHAVE_ID,null));
        dadosUsuario.put(CHAVE_NOME,preferences.getString(CHAVE_NOME,null));
        dadosUsuario.put(CHAVE_NOME_COMPLETO,preferences.getString(CHAVE_NOME_COMPLETO,null));
        dadosUsuario.put(CHAVE_IMG,preferences.getString(CHAVE_IMG,null));
        dadosUsuario.put(CHAVE_EMAIL,preferences.getString(CHAVE_EMAIL,null));
        dadosUsuario.put(CHAVE_NIVEL,preferences.getString(CHAVE_NIVEL,null));
        dadosUsuario.put(CHAVE_DATA,preferences.getString(CHAVE_DATA,null));
        dadosUsuario.put(CHAVE_ENDERECO,preferences.getString(CHAVE_ENDERECO,null));
        dadosUsuario.put(CHAVE_TELEFONE,preferences.getString(CHAVE_TELEFONE,null));
        dadosUsuario.put(CHAVE_CODEESCOLA,preferences.getString(CHAVE_CODEESCOLA,null));
        dadosUsuario.put(CHAVE_CODETURMA,preferences.getString(CHAVE_CODETURMA,null));

        return dadosUsuario;

    }

}

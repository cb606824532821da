/*
 * Converts text to and from Base64 using the platform default charset; codifica strips the line
 * breaks that DEFAULT inserts, giving a single-line result.
 */
package com.pribero.appme.back_end_app.servicos;

import android.util.Base64;

public class Base64Custom {

    public static String codifica(String texto){
        return Base64.encodeToString(texto.getBytes(), Base64.DEFAULT).replaceAll("(\\n|\\r)","");
    }

    public static String deCodifica(String texto){
        return new String(Base64.decode(texto,Base64.DEFAULT));
    }


}

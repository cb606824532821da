/*
 * Checks the Base64Custom codes used as keys. The code for a long text holds no line breaks and
 * decodes back to the same text. Punctuation takes part in the code, so a formatted ID and the
 * same digits without punctuation give different keys.
 */
package com.pribero.appme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.pribero.appme.back_end_app.servicos.Base64Custom;

import org.junit.Test;

/** Rules the jobs rest on that no screen shows whole. */
public class RegrasTest extends AppTest {

    @Test
    public void chaveBase64EUmaLinhaSoEVoltaAoTexto() {
        String longo = "12.345.678/0001-90 Escola Estadual de Ensino Fundamental e Médio";
        String chave = Base64Custom.codifica(longo);
        assertFalse(chave.contains("\n") || chave.contains("\r"));
        assertEquals(longo, Base64Custom.deCodifica(chave));
        assertNotEquals(Base64Custom.codifica("123.456.789-01"), Base64Custom.codifica("12345678901"));
    }
}

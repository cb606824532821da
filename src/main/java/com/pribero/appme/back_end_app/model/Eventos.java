/*
 * Plain event holder written under "Eventos" by the add-event screen and listed by the
 * manage-events screen, which picks each row's colour from dia_tipo.
 */
package com.pribero.appme.back_end_app.model;

/**
 * Calendar event; dia_tipo is one of the event-type strings that EventosAdapter colours.
 */
public class Eventos {
    /**
     * Holds the label shown in the add-event screen's type row when the event is saved.
     */
    private String dia_tipo;
    private String titulo;
    private String desc;
    private String dia_mes;
    /**
     * Holds the chosen entry of the twelve-item month spinner as its text.
     */
    private String mes;

    public Eventos() {
    }

    /**
     * Arguments go in field order: type, title, description, day, month. All are strings, so a
     * swapped pair still compiles.
     */
    public Eventos(String dia_tipo, String titulo, String desc, String dia_mes, String mes) {
        this.dia_tipo = dia_tipo;
        this.titulo = titulo;
        this.desc = desc;
        this.dia_mes = dia_mes;
        this.mes = mes;
    }

    public String getDia_tipo() {
        return dia_tipo;
    }

    public void setDia_tipo(String dia_tipo) {
        this.dia_tipo = dia_tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDia_mes() {
        return dia_mes;
    }

    public void setDia_mes(String dia_mes) {
        this.dia_mes = dia_mes;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }
}

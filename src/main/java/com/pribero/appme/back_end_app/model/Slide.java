/*
 * Plain banner holder mapped by property name; the manage-slides screen counts these records to
 * decide whether its add button shows.
 */
package com.pribero.appme.back_end_app.model;

/**
 * Banner stored under "Banner"; img holds a URL or the img_padrao marker.
 */
public class Slide {
    /**
     * In the tests the id is the banner's position as text, "0" to "3", and the same text is its
     * child key under "Banner".
     */
    private String id;
    private String img;
    /**
     * Text of the chosen banner-type spinner entry, such as "Avisos".
     */
    private String titulo_tipo;
    private String titulo;
    private String desc;

    public Slide() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitulo_tipo() {
        return titulo_tipo;
    }

    public void setTitulo_tipo(String titulo_tipo) {
        this.titulo_tipo = titulo_tipo;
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
}

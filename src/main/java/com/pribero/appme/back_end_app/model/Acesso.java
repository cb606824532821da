/*
 * Plain holder that the database fills and writes by property name. The login screen reads its
 * status to decide what a CPF may do, and MensagensFrag compares its id with the signed-in user's
 * id.
 */
package com.pribero.appme.back_end_app.model;

/**
 * Access record stored under "Acesso", keyed by the Base64 of the masked CPF; status is one of
 * txt_status1, txt_status2 or txt_status3.
 */
public class Acesso {
    private String id;
    private String nome;
    private String img;
    private String nivel;
    private String email;
    /**
     * In the login tests, txt_status1 is told to create an account, txt_status3 shows its own text
     * as the alert, and txt_status2 goes on to the password check.
     */
    private String status;

    public Acesso() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

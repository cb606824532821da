/*
 * Plain profile holder. Sign-up, the admin's add-user screen and profile editing each write it
 * under a key. Editing rebuilds it from the form plus the values kept in the saved preferences.
 */
package com.pribero.appme.back_end_app.model;

/**
 * Profile stored under "Usuarios"; the empty constructor and the getters and setters let the
 * database fill it by property name.
 */
public class User {
    /**
     * Depending on which screen wrote the record, the key is the masked-CPF encoding or the auth
     * uid of the signed-in account.
     */
    private String id;
    private String nome;
    private String nomeCompleto;
    /**
     * Either the URL of the uploaded photo or the img_padrao marker, which stays when no photo was
     * sent or the upload failed.
     */
    private String img;
    private String email;
    private String nivel;
    /**
     * Stored masked as dd/MM/yyyy: the typed digits 01022010 are saved as "01/02/2010".
     */
    private String data;
    private String endereco;
    private String recado;
    /**
     * Stored masked: 11912345678 becomes "(11) 9 1234-5678".
     */
    private String telefone;
    /**
     * Not on the edit form. An edit keeps the school and class ids held in the saved preferences,
     * "E1" and "T1" in the tests, so clearing them there would clear them here.
     */
    private String id_escola;
    private String id_turma;

    public User() {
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

    public String getNomeCompleto() {
        return nomeCompleto;
    }

    public void setNomeCompleto(String nomeCompleto) {
        this.nomeCompleto = nomeCompleto;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getRecado() {
        return recado;
    }

    public void setRecado(String recado) {
        this.recado = recado;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getId_escola() {
        return id_escola;
    }

    public void setId_escola(String id_escola) {
        this.id_escola = id_escola;
    }

    public String getId_turma() {
        return id_turma;
    }

    public void setId_turma(String id_turma) {
        this.id_turma = id_turma;
    }
}

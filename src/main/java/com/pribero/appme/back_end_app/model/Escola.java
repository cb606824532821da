/*
 * Plain school record mapped by property name. The add-school screen fills every field from its
 * form as text. The tests also read the same key under "Usuarios" as an Escola, so one object
 * serves both nodes.
 */
package com.pribero.appme.back_end_app.model;

/**
 * School stored under "Escolas", keyed by the Base64 of the masked CNPJ.
 */
public class Escola {
    private String id;
    private String nome;
    /**
     * Kept masked: the typed digits 12345678000190 are stored as 12.345.678/0001-90, and the
     * record key is built from this masked form.
     */
    private String cnpj;
    private String tipo;
    private String endereco;
    /**
     * Stored as the input mask lays it out: the ten digits 1133334444 come out as "(11) 3
     * 3334-444".
     */
    private String telefone;
    private String email;
    private String nomeResponsavel;
    private String emailResponsavel;
    /**
     * Held as text, such as "300"; nothing here parses it as a number.
     */
    private String quantidade;

    /**
     * Needed so the database can build the object before setting each property.
     */
    public Escola() {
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

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    public String getEmailResponsavel() {
        return emailResponsavel;
    }

    public void setEmailResponsavel(String emailResponsavel) {
        this.emailResponsavel = emailResponsavel;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }
}

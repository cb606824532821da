/*
 * Holds one post as twelve text fields: identifiers, message and title, date and time, user name,
 * image and access level, school and class codes, and an ordering value. It has no logic of its
 * own. Values go in through the full constructor or one setter per field and come out through the
 * matching getter, and nothing is validated, so any field can be null or empty.
 */
package com.pribero.appme.back_end_app.model;

public class Comunicado {
    private String id_post;
    private String msg_post;
    private String titulo_post;
    /**
     * Date and time are plain strings, so their format is whatever the writer stored and no
     * parsing happens here.
     */
    private String data_post;
    private String hora_post;
    private String id_pessoa;
    private String nome_usuario;
    private String img_usuario;
    private String nivel_acesso;
    private String cod_escola;
    private String cod_turma;
    /**
     * This is text too: compared as strings, values go character by character, so "10" sorts
     * before "9" unless they are padded to equal length.
     */
    private String ordem_doPost;



    /**
     * The empty constructor leaves every field null; with the public getter and setter pairs it
     * lets a bean-style mapper build the object by reflection.
     */
    public Comunicado() {
    }

    /**
     * All twelve parameters are Strings in field order, so the compiler cannot catch two swapped
     * arguments; callers must follow this order exactly.
     */
    public Comunicado(String id_post, String msg_post, String titulo_post, String data_post, String hora_post, String id_pessoa, String nome_usuario, String img_usuario, String nivel_acesso, String cod_escola, String cod_turma, String ordem_doPost) {
        this.id_post = id_post;
        this.msg_post = msg_post;
        this.titulo_post = titulo_post;
        this.data_post = data_post;
        this.hora_post = hora_post;
        this.id_pessoa = id_pessoa;
        this.nome_usuario = nome_usuario;
        this.img_usuario = img_usuario;
        this.nivel_acesso = nivel_acesso;
        this.cod_escola = cod_escola;
        this.cod_turma = cod_turma;
        this.ordem_doPost = ordem_doPost;
    }

    public String getId_post() {
        return id_post;
    }

    public void setId_post(String id_post) {
        this.id_post = id_post;
    }

    public String getMsg_post() {
        return msg_post;
    }

    public void setMsg_post(String msg_post) {
        this.msg_post = msg_post;
    }

    public String getTitulo_post() {
        return titulo_post;
    }

    public void setTitulo_post(String titulo_post) {
        this.titulo_post = titulo_post;
    }

    public String getData_post() {
        return data_post;
    }

    public void setData_post(String data_post) {
        this.data_post = data_post;
    }

    public String getHora_post() {
        return hora_post;
    }

    public void setHora_post(String hora_post) {
        this.hora_post = hora_post;
    }

    public String getId_pessoa() {
        return id_pessoa;
    }

    public void setId_pessoa(String id_pessoa) {
        this.id_pessoa = id_pessoa;
    }

    public String getNome_usuario() {
        return nome_usuario;
    }

    public void setNome_usuario(String nome_usuario) {
        this.nome_usuario = nome_usuario;
    }

    public String getImg_usuario() {
        return img_usuario;
    }

    public void setImg_usuario(String img_usuario) {
        this.img_usuario = img_usuario;
    }

    public String getNivel_acesso() {
        return nivel_acesso;
    }

    public void setNivel_acesso(String nivel_acesso) {
        this.nivel_acesso = nivel_acesso;
    }

    public String getCod_escola() {
        return cod_escola;
    }

    public void setCod_escola(String cod_escola) {
        this.cod_escola = cod_escola;
    }

    public String getCod_turma() {
        return cod_turma;
    }

    public void setCod_turma(String cod_turma) {
        this.cod_turma = cod_turma;
    }

    public String getOrdem_doPost() {
        return ordem_doPost;
    }

    public void setOrdem_doPost(String ordem_doPost) {
        this.ordem_doPost = ordem_doPost;
    }
}

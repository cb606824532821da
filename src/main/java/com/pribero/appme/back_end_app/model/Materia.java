/*
 * Holds a subject name and teacher plus an id that only the setter fills; the one-argument
 * constructor leaves the teacher null.
 */
package com.pribero.appme.back_end_app.model;

public class Materia {

    /**
     * Package-private, so classes in this package can read or change these fields without the
     * accessors.
     */
    String idMateria;
    String Nome;
    String Professor;

    public Materia(String nome) {
        Nome = nome;
    }

    public Materia(String nome, String professor) {
        Nome = nome;
        Professor = professor;
    }

    public String getIdMateria() {
        return idMateria;
    }

    public void setIdMateria(String idMateria) {
        this.idMateria = idMateria;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getProfessor() {
        return Professor;
    }

    public void setProfessor(String professor) {
        Professor = professor;
    }
}

/*
 * Plain message holder with an empty constructor and a getter and setter per field, so the
 * database can map it by property name; the two ids name the two ends of one message.
 */
package com.pribero.appme.back_end_app.model;

/**
 * One message under "Conversas": sender id, receiver id and text.
 */
public class Chat {
    private String idEnvia;
    private String idRecebe;
    private String msg;

    public Chat() {
    }

    public String getIdEnvia() {
        return idEnvia;
    }

    public void setIdEnvia(String idEnvia) {
        this.idEnvia = idEnvia;
    }

    public String getIdRecebe() {
        return idRecebe;
    }

    public void setIdRecebe(String idRecebe) {
        this.idRecebe = idRecebe;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

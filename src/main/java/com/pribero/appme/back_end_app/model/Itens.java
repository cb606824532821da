package com.pribero.appme.back_end_app.model;

/**
 * Page item; only named as the element type of a list.
 */
public class Itens {
}

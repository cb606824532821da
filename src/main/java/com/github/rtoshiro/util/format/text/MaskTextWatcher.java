package com.github.rtoshiro.util.format.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.github.rtoshiro.util.format.MaskFormatter;

/**
 * Formats the watched TextView's content with the given MaskFormatter after every change and keeps
 * the cursor at the end of the text.
 */
public class MaskTextWatcher implements TextWatcher {

    protected TextView textView;
    protected String currentText;
    protected MaskFormatter formatter;

    /**
     * Construtor default
     *
     * @param textView  TextView usado para aplicar a máscara. Não pode ser nulo.
     * @param formatter Instância de MaskFormatter que deve conter a máscara a ser aplicada
     */
    public MaskTextWatcher(TextView textView, MaskFormatter formatter) {

        this.textView = textView;
        this.formatter = formatter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // setText below fires onTextChanged again; the formatted text then equals currentText, so
        // this check ends the recursion instead of reformatting forever.
        if (!charSequence.toString().equals(currentText)) {
            // currentText keeps the last masked value so the re-entrant call can recognise it.
            currentText = formatter.format(charSequence.toString());
            this.textView.setText(currentText);

            // Dessa forma o cursor irá sempre continuar no fim da String
            if (this.textView instanceof EditText) {
                ((EditText) this.textView).setSelection(currentText.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

/*
 * Reformats the amount in an EditText after each change and then runs the listener's doActions.
 * The integer part is regrouped and any part from the first dot onward is kept as typed. The
 * formatting flag is set around the watcher's own setText so that the nested callback returns at
 * once.
 */
package com.tallatra.foracquire.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tallatra.foracquire.listners.DialogListener;

/**
 * Rewrites the amount in editText with "," thousands grouping (e.g. "1234567" to "1,234,567"),
 * then runs the listener. An empty field does not call the listener.
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;
    private final DialogListener listener;
    private boolean formatting = false;

    public MoneyTextWatcher(EditText editText, DialogListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below triggers this watcher again.
        if (formatting)
            return;
        String number = CommonUtil.formatCurrencyToNumber(s.toString());
        if (number.isEmpty())
            return;
        int dot = number.indexOf('.');
        String integerPart = dot < 0 ? number : number.substring(0, dot);
        String formatted;
        try {
            // An empty integer part, as in ".5", becomes "0.5". If formatting throws
            // NumberFormatException, the text is left as typed and the listener is not run.
            formatted = (integerPart.isEmpty() ? "0" : CommonUtil.formatNumberToCurrency(integerPart)) + (dot < 0 ? "" : number.substring(dot));
        } catch (NumberFormatException e) {
            return;
        }
        // The text is only rewritten when it differs, which stops a rewrite loop; after a rewrite
        // the caret is moved to the end.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            editText.setText(formatted);
            editText.setSelection(editText.getText().length());
            formatting = false;
        }
        listener.doActions();
    }
}

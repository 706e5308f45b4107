/*
 * Calls the given listener's doActions after each change to the watched text, once the Editable
 * holds its new content; the before and during callbacks do nothing.
 */
package com.tallatra.foracquire.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.tallatra.foracquire.listners.DialogListener;

/**
 * Runs the listener after every change of the watched text.
 */
public class CustomTextWatcher implements TextWatcher {

    private final DialogListener listener;

    public CustomTextWatcher(DialogListener listener) {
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
        // Fires for every change, including text set from code with setText.
        listener.doActions();
    }
}

/*
 * Wraps Toast so callers can show a short message from the context given at construction.
 */
package com.tallatra.foracquire.Ui.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts.
 */
public class Toaster {

    private final Context mContext;

    public Toaster(Context context) {
        mContext = context;
    }

    public void makeToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}

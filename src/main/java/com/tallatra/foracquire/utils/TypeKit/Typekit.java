package com.tallatra.foracquire.utils.TypeKit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the app's normal and bold faces (registered by AppController for the current language)
 * and applies them to view trees.
 */
public class Typekit {

    private static Typekit instance;

    private Typeface normal;
    private Typeface bold;

    public static synchronized Typekit getInstance() {
        if (instance == null)
            instance = new Typekit();
        return instance;
    }

    public static Typeface createFromAsset(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public Typekit addNormal(Typeface typeface) {
        normal = typeface;
        return this;
    }

    public Typekit addBold(Typeface typeface) {
        bold = typeface;
        return this;
    }

    /**
     * Sets the normal face on every TextView under view, or the bold face on those already bold.
     */
    public void applyTo(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            boolean isBold = textView.getTypeface() != null && textView.getTypeface().isBold();
            Typeface face = isBold && bold != null ? bold : normal;
            if (face != null)
                textView.setTypeface(face);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                applyTo(group.getChildAt(i));
        }
    }
}

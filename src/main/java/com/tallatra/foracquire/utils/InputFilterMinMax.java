/*
 * Checks each edit against fixed bounds: it builds the text the field would hold after the edit,
 * normalises it with CommonUtil.formatCurrencyToNumber and keeps the edit only if the result
 * parses to an int within min and max.
 */
package com.tallatra.foracquire.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit whose resulting number lies outside [min, max]. Clearing the field is allowed.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the new characters into the current text. For example, with dest "12", the caret
        // at 2 and "3" typed, dstart and dend are both 2, so the result is "12" + "3" + "" =
        // "123".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        result = CommonUtil.formatCurrencyToNumber(result);
        if (result.isEmpty())
            return null;
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max)
                return null;
        } catch (NumberFormatException ignored) {
        }
        // Returning "" drops the typed characters, while returning null keeps the edit as typed.
        return "";
    }
}

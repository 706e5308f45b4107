package com.tallatra.foracquire.utils;

import android.util.Patterns;

public class ValidationUtils {

    /**
     * True for a non-null text that is not blank.
     */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return isValid(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}

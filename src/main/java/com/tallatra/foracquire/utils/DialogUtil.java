/*
 * Builds the app's dialogs in code: one static progress dialog, plain and success alerts, session
 * and login prompts, and dialogs that post an activation code or an ad rating to the server
 * through NetworkingApi. Only one progress dialog exists at a time, because showing one first
 * hides the one before. The server-backed dialogs show progress, post a form to a Urls endpoint
 * and act on the response in a callback; their own dialog is dismissed only inside that callback.
 */
package com.tallatra.foracquire.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Model.UserResponse;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.LoginActivity;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's dialogs, built in code. The progress dialog is a single static one, opened by the
 * screens' showProgressDialog and closed by NetworkingApi when a response arrives.
 */
public class DialogUtil {

    /**
     * Holds the one progress dialog; showProgressDialog sets it and hideProgressDialog clears it
     * to null.
     */
    private static AlertDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        // Hiding first means a second call cannot leave the earlier dialog on screen with no
        // reference left to close it.
        hideProgressDialog();
        int padding = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tv_message = new TextView(context);
        tv_message.setPadding(padding, 0, padding, 0);
        // When ValidationUtils.isValid rejects the message, R.string.loading is shown instead.
        tv_message.setText(ValidationUtils.isValid(message) ? message : context.getString(R.string.loading));
        layout.addView(tv_message);
        // Not cancelable, so neither back nor a tap outside closes it; only hideProgressDialog
        // does.
        progressDialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared even when the dialog was already gone, so a later hide never acts on an old
        // dialog.
        progressDialog = null;
    }

    /**
     * With a non-empty actionText, a button of that label runs the listener (if any) next to a
     * cancel button; otherwise the dialog only has OK.
     */
    public static void showAlertDialog(Context context, String message, String actionText, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (ValidationUtils.isValid(actionText)) {
            builder.setPositiveButton(actionText, (dialog, which) -> {
                if (listener != null)
                    listener.doActions();
            });
            // The cancel button has a null listener, so it only closes the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
    }

    public static void showSuccessAlertDialog(Activity activity, String message) {
        showSuccessAlertDialog(activity, message, "", null);
    }

    public static void showSuccessAlertDialog(Activity activity, String message, DialogListener listener) {
        showSuccessAlertDialog(activity, message, "", listener);
    }

    /**
     * The listener (may be null) runs once the dialog goes away, by its button or by back.
     */
    public static void showSuccessAlertDialog(Activity activity, String message, String actionText, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message);
        if (ValidationUtils.isValid(actionText))
            builder.setPositiveButton(actionText, null);
        else
            builder.setPositiveButton(android.R.string.ok, null);
        // Running the listener from the dismiss callback covers the button, back and a tap outside
        // alike, since each of them dismisses the dialog.
        if (listener != null)
            builder.setOnDismissListener(dialog -> listener.doActions());
        builder.show();
    }

    public static void showSessionAlertDialog(Activity activity, String message, final DialogListener listener) {
        // The dialog cannot be cancelled, so the user leaves it only through OK, which runs the
        // listener.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.doActions())
                .show();
    }

    public static void showLoginAlertDialog(final Context context) {
        // The login button opens LoginActivity on top of the current screen; cancel leaves the
        // user where they were.
        new AlertDialog.Builder(context)
                .setMessage(R.string.login_first)
                .setPositiveButton(R.string.login, (dialog, which) -> context.startActivity(new Intent(context, LoginActivity.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks for the code sent to mobile (prefilled from the SMS the retriever stored under "code")
     * and logs in with it. On success the user is stored and MainActivity restarts. A wrong code
     * keeps the dialog open; NetworkingApi reports it.
     */
    public static void showActivateAlertDialog(final Activity activity, final String mobile, final String logType) {
        final EditText et_code = new EditText(activity);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_code.setHint(R.string.activation_code);
        // Prefilled through getReceivedCode, so the field starts empty when no stored SMS holds a
        // run of four or more digits.
        et_code.setText(getReceivedCode(activity));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.activation_code)
                .setMessage(mobile)
                .setView(wrap(activity, et_code, ViewGroup.LayoutParams.MATCH_PARENT))
                .setPositiveButton(R.string.confirmation, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The listener is attached to the shown dialog's button, not passed to the builder,
        // because a builder listener would close the dialog before the code is checked. This way
        // an invalid code only sets an error on the field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Whitespace is trimmed and the result passes through CommonUtil.toEnglishNumber
            // before validation, so the server gets the converted text.
            String code = CommonUtil.toEnglishNumber(et_code.getText().toString().trim());
            if (!ValidationUtils.isValid(code)) {
                et_code.setError(activity.getString(R.string.invalid_activate_code));
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("phone_number", mobile);
            map.put("code", code);
            map.put("log_type", logType);
            showProgressDialog(activity, "");
            NetworkingApi.getInstance(activity).callServerJSON(Urls.login, Method.POST, map, null, (response, path) -> {
                UserResponse userResponse = new Gson().fromJson(response.toString(), UserResponse.class);
                // The user from the response is stored before navigation, so MainActivity starts
                // with it already saved.
                new SharedPrefManager(activity).setUserDate(userResponse.getData());
                dialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP closes the screens above it
                // and starts it afresh, which takes the login screens off the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            });
        });
    }

    /**
     * Stars for the ad; confirm (enabled once a star is chosen) saves the rate, then the listener
     * runs.
     */
    public static void showRateDialog(final Activity activity, final PropertyAdModel ad, final DialogListener listener) {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate)
                .setView(wrap(activity, ratingBar, ViewGroup.LayoutParams.WRAP_CONTENT))
                .setPositiveButton(R.string.confirmation, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        final Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Disabled until a star is chosen, so no rate can be sent before the user picks one.
        confirm.setEnabled(false);
        // Rechecked on every change of the bar; with step size 1 the bar only gives whole values
        // from 0 to 5.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> confirm.setEnabled(rating > 0));
        confirm.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("ad", ad.getId() + "");
            map.put("user", new SharedPrefManager(activity).getUserDate().getId() + "");
            // The float rating is cast to int, so 4.0 is sent as "4".
            map.put("rate", (int) ratingBar.getRating() + "");
            showProgressDialog(activity, "");
            NetworkingApi.getInstance(activity).callServerJSON(Urls.submitAdRate, Method.POST, map, null, (response, path) -> {
                // The rate dialog closes only once the server's response reaches this callback,
                // and then the listener runs.
                dialog.dismiss();
                listener.doActions();
            });
        });
    }

    /**
     * Shown when a profile update changed the stored data; the server has no separate activation
     * step, so confirming runs the listener (which reloads the user).
     */
    public static void showProfileActivateAlertDialog(Activity activity, final DialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.profile_changed)
                .setCancelable(false)
                .setPositiveButton(R.string.confirmation, (dialog, which) -> listener.doActions())
                .show();
    }

    private static String getReceivedCode(Context context) {
        // Reads the SMS text stored under "code" in the default preferences.
        String sms = PreferenceManager.getDefaultSharedPreferences(context).getString("code", "");
        // Takes the first run of four or more digits: for "Your code is 123456. Thanks" it returns
        // "123456". A text with no such run gives "".
        Matcher matcher = Pattern.compile("\\d{4,}").matcher(sms);
        return matcher.find() ? matcher.group() : "";
    }

    private static View wrap(Context context, View view, int width) {
        int padding = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
        FrameLayout frame = new FrameLayout(context);
        // The side padding is doubled and the bottom has none. A MATCH_PARENT child fills the
        // width between the paddings, while a WRAP_CONTENT child is centered.
        frame.setPadding(padding * 2, padding, padding * 2, 0);
        frame.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        return frame;
    }
}

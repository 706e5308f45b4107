/*
 * Wraps one private SharedPreferences file to persist app settings and session data: the interface
 * language, the chosen currency code and its display label, three integer counters for messages,
 * bills and ads, the login flag, and the signed-in user serialized as JSON with Gson. Most methods
 * reopen the file through the stored Context on every call instead of caching it. Writes use
 * apply(), so later reads in the same process see the new value at once while the disk write
 * happens in the background. setUserDate also raises the login flag, and Logout wipes every key,
 * including language and currency.
 */
package com.tallatra.foracquire.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.App.AppController;
import com.tallatra.foracquire.Model.UserModel;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SharedPrefManager {

    /**
     * All keys live under this one file name, so changing it would leave previously stored values
     * unreachable.
     */
    static final String SHARED_PREF_NAME = "shared_pref";
    static final String LANGUAGE_STATUS = "language";
    static final String LOGIN_STATUS = "isLogin";
    static final String USERPASS = "userPass";
    static final String USER = "userData";
    static final String CURRENT_CURRENCY = "currency";
    /**
     * The counter keys are public so other code can refer to them, and each one is read as an int
     * with a default of 0.
     */
    public static final String MSGS = "msgs";
    public static final String BILLS = "bills";
    public static final String ADS = "ads";


    /**
     * The Context used to open the preferences file; every method except ChangeLanguage goes
     * through it.
     */
    Context mContext;

    public SharedPrefManager(Context mContext) {
        this.mContext = mContext;
    }

    public SharedPreferences getSharedPreference() {
        return mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores "ar" or "en" in the file opened from the passed Context rather than mContext, then
     * calls AppController.handleFonts. Because apply() updates memory immediately, any read made
     * from there already sees the new value. Always returns true.
     */
    public boolean ChangeLanguage(Context con, Boolean isArabic) {
        SharedPreferences.Editor editor = con.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        if (isArabic) {
            editor.putString(LANGUAGE_STATUS, "ar").apply();
        } else {
            editor.putString(LANGUAGE_STATUS, "en").apply();
        }
        AppController.getInstance().handleFonts();
        return true;
    }

    public Boolean getIsArabic() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // When no language has been saved, the default "ar" makes this return true, so Arabic is
        // the initial language.
        return sharedPreferences.getString(LANGUAGE_STATUS, "ar").equals("ar");
    }

    /**
     * Returns 0 until the first increment, and again after removeMsgsCount or Logout.
     */
    public int getMsgsCount(){
        return mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getInt(MSGS,0); }
    public void removeMsgsCount() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(MSGS,0).apply();
    }

    /**
     * Reads the current value and writes it back plus one: a stored 2 becomes 3, and an absent key
     * is read as 0 and becomes 1.
     */
    public void incrementMsgsCount() {
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(MSGS, sharedPreferences.getInt(MSGS, 0) + 1).apply();
    }


    /**
     * Returns 0 until incremented, and again after removeAdsCount or Logout.
     */
    public int getAdsCount(){
        return mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getInt(ADS,0); }
    public void removeAdsCount() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(ADS,0).apply();
    }

    /**
     * Same read-plus-one step as incrementMsgsCount, applied to the ADS key.
     */
    public void incrementAdsCount() {
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ADS, sharedPreferences.getInt(ADS, 0) + 1).apply();
    }

    /**
     * Returns 0 until incremented, and again after removeBillsCount or Logout.
     */
    public int getBillsCount(){
        return mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getInt(BILLS,0); }
    public void removeBillsCount() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(BILLS,0).apply();
    }

    /**
     * Same read-plus-one step as incrementMsgsCount, applied to the BILLS key.
     */
    public void incrementBillsCount() {
        SharedPreferences sharedPreferences =
                mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(BILLS, sharedPreferences.getInt(BILLS, 0) + 1).apply();
    }


    /**
     * Defaults to "SAR" when nothing has been chosen, which includes the state after Logout clears
     * the file.
     */
    public String getSelectedCurrency() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CURRENT_CURRENCY, "SAR");
    }

    public void setSelectedCurrency(String currency) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(CURRENT_CURRENCY, currency).apply();
    }

    /**
     * Maps the stored code to a label in the current language. For example, "EGP" gives "EGP" in
     * English and the Arabic word otherwise, and any unrecognized code falls back to the SAR
     * labels.
     */
    public String getSelectedCurrencyFormated() {
        switch (getSelectedCurrency()) {
            case "SAR":
                return getIsArabic() ? "ريال" : "SR";
            case "EGP":
                return getIsArabic() ? "جنيه" : "EGP";
            case "USD":
                return getIsArabic() ? "دولار" : "USD";
            case "AED":
                return getIsArabic() ? "درهم" : "AED";
            default:
                return getIsArabic() ? "ريال" : "SR";
        }
    }
    /**
     * Uses the same mapping as above but always returns the Arabic label, whatever the language
     * setting; unknown codes give the SAR label.
     */
    public String getSelectedCurrencyArabicFormated() {
        switch (getSelectedCurrency()) {
            case "SAR":
                return  "ريال";
            case "EGP":
                return   "جنيه";
            case "USD":
                return  "دولار";
            case "AED":
                return  "درهم";
            default:
                return "ريال";
        }
    }
    /**
     * Applies the same language-aware mapping to a code supplied by the caller instead of the
     * stored one.
     */
    public String getSelectedCurrencyFormated(String cur) {
        switch (cur) {
            case "SAR":
                return getIsArabic() ? "ريال" : "SR";
            case "EGP":
                return getIsArabic() ? "جنيه" : "EGP";
            case "USD":
                return getIsArabic() ? "دولار" : "USD";
            case "AED":
                return getIsArabic() ? "درهم" : "AED";
            default:
                return getIsArabic() ? "ريال" : "SR";
        }
    }

    /**
     * Returns the same labels as getSelectedCurrencyFormated() for the stored currency code.
     */
    public String getAdTypeFormatted() {
        switch (getSelectedCurrency()) {
            case "SAR":
                return getIsArabic() ? "ريال" : "SR";
            case "EGP":
                return getIsArabic() ? "جنيه" : "EGP";
            case "USD":
                return getIsArabic() ? "دولار" : "USD";
            case "AED":
                return getIsArabic() ? "درهم" : "AED";
            default:
                return getIsArabic() ? "ريال" : "SR";
        }
    }


    /**
     * Returns false until setLoginStatus(true) or setUserDate runs, and false again after Logout
     * removes the key.
     */
    public Boolean getLoginStatus() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(LOGIN_STATUS, false);
    }

    public void setLoginStatus(Boolean status) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(LOGIN_STATUS, status).apply();
    }

    /**
     * Serializes the JSONObject with Gson and stores the resulting string under USERPASS;
     * getUserPass parses it back.
     */
    public void setUserPassword(JSONObject userPass) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString(USERPASS, gson.toJson(userPass)).apply();
    }

    /**
     * Parses the stored string back with Gson; when nothing is stored, the read yields null and so
     * does the result.
     */
    public JSONObject getUserPass() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<JSONObject>() {
        }.getType();
        return gson.fromJson(sharedPreferences.getString(USERPASS, null), type);
    }


    /**
     * Returns null when no user has been saved, because Gson returns null for a null input string.
     * The raw stored JSON is logged before parsing.
     */
    public UserModel getUserDate() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Log.d("testUserData" , "" + sharedPreferences.getString(USER, null));
        return gson.fromJson(sharedPreferences.getString(USER, null), UserModel.class);
    }

    /**
     * Marks the session as logged in before saving the user, so getLoginStatus turns true together
     * with the stored user JSON.
     */
    public void setUserDate(UserModel model) {
        setLoginStatus(true);
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        editor.putString(USER, gson.toJson(model)).apply();
    }

    /**
     * clear() removes every key in the file, not just session data. Language returns to its "ar"
     * default, currency to "SAR", and all counters to 0.
     */
    public void Logout() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }
}

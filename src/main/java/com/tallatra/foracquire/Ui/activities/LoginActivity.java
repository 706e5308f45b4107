/*
 * Initialization binds the country picker, mobile field and both buttons, starts SMS retrieval,
 * and registers a receiver for retrieved messages, which onDestroy unregisters. A login tap
 * validates the mobile, posts the code request, and on a reply opens the activation dialog with
 * the full number. A code that arrives by SMS is saved in default preferences under "code" for
 * that dialog to read.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.androidnetworking.common.Method;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.hbb20.CountryCodePicker;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentActivity;
import com.tallatra.foracquire.service.OtpReceivedInterface;
import com.tallatra.foracquire.service.SmsBroadcastReceiver;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.tallatra.foracquire.utils.ValidationUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Phone login: requests an SMS code for the country code plus mobile, then the activation dialog
 * logs the user in. An unregistered number gets the "not registered" dialog from NetworkingApi.
 */
public class LoginActivity extends ParentActivity implements OtpReceivedInterface {

    CountryCodePicker cp_picker;
    EditText et_mobile;

    SmsBroadcastReceiver mSmsBroadcastReceiver;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void initializeComponents() {
        setToolbarTitle(getString(R.string.login));
        cp_picker = findViewById(R.id.cp_picker);
        et_mobile = findViewById(R.id.et_mobile);
        // phoneFilter limits what can be typed into the mobile field before any validation runs.
        et_mobile.setFilters(new InputFilter[]{CommonUtil.phoneFilter});
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginClicked();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // As in RegisterActivity, the retriever's result is ignored.
        SmsRetriever.getClient(this).startSmsRetriever();
        // Created and registered here and unregistered in onDestroy, so the two must stay paired.
        // Android throws when unregistering a receiver that was never registered.
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        mSmsBroadcastReceiver.setOnOtpListeners(this);
        registerReceiver(mSmsBroadcastReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
    }

    void loginClicked() {
        // On failure a toast asks for the mobile number and no request is sent.
        if (!ValidationUtils.isValid(et_mobile.getText().toString())) {
            mToaster.makeToast(getString(R.string.enter_mobile));
            return;
        }
        generateLoginCode();
    }

    /**
     * Same request as RegisterActivity.generateLoginCode.
     */
    void generateLoginCode() {
        HashMap<String, String> map = new HashMap<>();
        // Country code with plus, then the typed digits: "+1" and "5550100" give "+15550100". That
        // exact string goes both to the server and to the activation dialog.
        String mobile = cp_picker.getSelectedCountryCodeWithPlus() + et_mobile.getText().toString();
        map.put("log_type", "phone_number");
        map.put("is_android", "true");
        map.put("phone_number", mobile);
        showProgressDialog("");
        // Only onObjectReady is handled here; the response body is not read, so only its arrival
        // matters.
        NetworkingApi.getInstance(this).callServerJSON(Urls.generateCode, Method.POST, map, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String message) {
                // The "phone_number" argument tells the dialog which login type to use, matching
                // log_type in the request.
                DialogUtil.showActivateAlertDialog(LoginActivity.this, mobile, "phone_number");
            }
        });
    }

    @Override
    public void onOtpReceived(String message) {
        // Read by the activation dialog, as stored by RegisterActivity.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("code", message).apply();
    }

    /**
     * A timeout does nothing, and no code is stored.
     */
    @Override
    public void onOtpTimeout() {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown runs.
        unregisterReceiver(mSmsBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }
}

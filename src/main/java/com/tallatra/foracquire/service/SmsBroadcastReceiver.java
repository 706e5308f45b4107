/*
 * Accepts only the SMS Retriever action, reads the status extra, and passes the listener either
 * the full message text on success or a timeout. Broadcasts that arrive with no listener, no
 * extras or no status are dropped.
 */
package com.tallatra.foracquire.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and passes the message, or the timeout, to the listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private OtpReceivedInterface otpReceiveInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before setOnOtpListeners has been called is ignored rather than
        // held back.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpReceiveInterface == null)
            return;
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null)
            return;
        // Status codes other than SUCCESS and TIMEOUT match no case and are ignored.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                otpReceiveInterface.onOtpReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                otpReceiveInterface.onOtpTimeout();
                break;
        }
    }
}

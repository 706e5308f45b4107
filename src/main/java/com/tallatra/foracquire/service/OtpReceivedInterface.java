package com.tallatra.foracquire.service;

public interface OtpReceivedInterface {

    /**
     * message is the whole SMS text that carried the code.
     */
    void onOtpReceived(String message);

    void onOtpTimeout();
}

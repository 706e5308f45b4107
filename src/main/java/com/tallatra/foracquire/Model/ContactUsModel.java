package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactUsModel implements Serializable {

    /**
     * Digits with the country code and no "+", the form WhatsApp links take.
     */
    @SerializedName("phone_number")
    @Expose
    private String phone_number;

    @SerializedName("email")
    @Expose
    private String email;

    public String getPhone_number() {
        return phone_number;
    }

    public String getEmail() {
        return email;
    }
}

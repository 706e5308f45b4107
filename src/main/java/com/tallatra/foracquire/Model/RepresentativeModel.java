/*
 * Gson-mapped representative contact: the JSON key "name" fills username and "phone_number" fills
 * phoneNumber. Either getter returns null when its key is absent.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RepresentativeModel implements Serializable {

    @SerializedName("name")
    @Expose
    private String username;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    public String getUsername() {
        return username;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

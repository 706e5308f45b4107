/*
 * Gson-mapped wrapper for one picture link from the picture key; null when absent.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable {

    @SerializedName("picture")
    @Expose
    private String picture;

    public String getPicture() {
        return picture;
    }
}

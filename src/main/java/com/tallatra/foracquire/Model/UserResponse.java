/*
 * Extends BaseResponse with the JSON "user" object, which Gson parses into a UserModel exposed as
 * data; data stays null when that key is absent.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends BaseResponse {

    @SerializedName("user")
    @Expose
    UserModel data;

    public UserModel getData() {
        return data;
    }

    public void setData(UserModel data) {
        this.data = data;
    }
}

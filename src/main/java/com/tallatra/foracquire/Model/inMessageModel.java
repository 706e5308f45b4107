/*
 * Gson model of a message whose getters turn missing values into empty strings, undo the URL
 * encoding of the body, and split the stored location into its two parts.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tallatra.foracquire.utils.CommonUtil;

import java.io.Serializable;

/**
 * One chat or ticket message. The body arrives URL-encoded as the app sent it (CommonUtil.encodeEmoji).
 */
public class inMessageModel implements Serializable {

    @SerializedName("body")
    @Expose
    private String body;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    /**
     * May be null; unlike the other getters, getFrom_user applies no default.
     */
    @SerializedName("from_user")
    @Expose
    private UserModel from_user;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * "lat,lng".
     */
    @SerializedName("location")
    @Expose
    private String location;

    public String getBody() {
        // Decodes on every call, so the field itself keeps the encoded form that arrived.
        return body == null ? "" : CommonUtil.decodeEmoji(body);
    }

    public String getCreated_at() {
        return created_at;
    }

    public UserModel getFrom_user() {
        return from_user;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getLat() {
        return locationPart(0);
    }

    public String getLng() {
        return locationPart(1);
    }

    /**
     * Splits on commas and trims each part. For "24.7, 46.6", index 1 gives "46.6". A null
     * location, or one without a comma, gives "" for any index the array lacks.
     */
    private String locationPart(int index) {
        String[] parts = location == null ? new String[0] : location.split(",");
        return parts.length > index ? parts[index].trim() : "";
    }
}

/*
 * Gson model of a user and their nested profile. The getters for rating, call id, update flag,
 * profile, avatar and verification flag replace a missing JSON value with 0, an empty string,
 * false or a fresh empty Profile, so callers need no null checks there. The remaining getters
 * return raw fields that may be null. setToken is the only setter in either class, so everything
 * else is fixed once Gson has parsed it.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stored as JSON by SharedPrefManager.setUserDate, so the token survives the round trip.
 */
public class UserModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("rate_average")
    @Expose
    private Float rateAverage;

    @SerializedName("voximplant_id")
    @Expose
    private String voximplant_id;

    @SerializedName("is_updated")
    @Expose
    private Boolean is_updated;

    @SerializedName("profile")
    @Expose
    private Profile profile;

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    /**
     * Lets a token be placed on an already parsed user object.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns a primitive, so an absent rating reads as 0 instead of failing on unboxing a null
     * Float.
     */
    public float getRateAverage() {
        return rateAverage == null ? 0 : rateAverage;
    }

    public String getVoximplant_id() {
        return voximplant_id == null ? "" : voximplant_id;
    }

    public Boolean getIs_updated() {
        return is_updated == null ? false : is_updated;
    }

    /**
     * A missing profile yields a new empty Profile on each call. Its getters give null except
     * getAvatar, which gives "", and getIsVerified, which gives false.
     */
    public Profile getProfile() {
        return profile == null ? new Profile() : profile;
    }

    /**
     * Nested object under the "profile" key. Establishment and creation dates stay as the server's
     * strings and are never parsed here.
     */
    public static class Profile implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("account_type")
        @Expose
        private String accountType;

        @SerializedName("about")
        @Expose
        private String about;

        @SerializedName("industry")
        @Expose
        private String industry;

        @SerializedName("establishment_date")
        @Expose
        private String establishmentDate;

        @SerializedName("avatar")
        @Expose
        private String avatar;

        @SerializedName("is_verified")
        @Expose
        private Boolean isVerified;

        @SerializedName("created_at")
        @Expose
        private String createdAt;

        public Integer getId() {
            return id;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAbout() {
            return about;
        }

        public String getIndustry() {
            return industry;
        }

        public String getEstablishmentDate() {
            return establishmentDate;
        }

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public Boolean getIsVerified() {
            return isVerified == null ? false : isVerified;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}

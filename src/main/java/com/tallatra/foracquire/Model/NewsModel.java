/*
 * Gson-mapped news item with title, introduction and details in both Arabic and English, plus the
 * creation time as text, a view count, a picture link and an active flag. Text getters return
 * fields as read; only the last three getters replace null.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("arabic_title")
    @Expose
    private String arabicTitle;

    @SerializedName("english_title")
    @Expose
    private String englishTitle;

    @SerializedName("arabic_introduction")
    @Expose
    private String arabicIntroduction;

    @SerializedName("english_introduction")
    @Expose
    private String englishIntroduction;

    @SerializedName("arabic_details")
    @Expose
    private String arabicDetails;

    @SerializedName("english_details")
    @Expose
    private String englishDetails;

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("views")
    @Expose
    private Integer views;

    @SerializedName("picture")
    @Expose
    private String picture;

    @SerializedName("active")
    @Expose
    private Boolean active;

    public Integer getId() {
        return id;
    }

    public String getArabicTitle() {
        return arabicTitle;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getArabicIntroduction() {
        return arabicIntroduction;
    }

    public String getEnglishIntroduction() {
        return englishIntroduction;
    }

    public String getArabicDetails() {
        return arabicDetails;
    }

    public String getEnglishDetails() {
        return englishDetails;
    }

    public String getCreated() {
        return created;
    }

    /**
     * A missing count reads as 0.
     */
    public Integer getViews() {
        return views == null ? 0 : views;
    }

    /**
     * A missing picture reads as an empty string, so callers can test isEmpty() without a null
     * check.
     */
    public String getPicture() {
        return picture == null ? "" : picture;
    }

    /**
     * A missing active flag reads as false.
     */
    public Boolean getActive() {
        return active == null ? false : active;
    }
}

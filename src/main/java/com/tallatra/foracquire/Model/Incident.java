/*
 * Gson-mapped incident type with Arabic and English titles and a points value, each returned as
 * read.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Incident implements Serializable {

    @SerializedName("arabic_title")
    @Expose
    private String arabicTitle;

    @SerializedName("english_title")
    @Expose
    private String englishTitle;

    /**
     * points is an Integer, so a missing key leaves null rather than 0.
     */
    @SerializedName("points")
    @Expose
    private Integer points;

    public String getArabicTitle() {
        return arabicTitle;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public Integer getPoints() {
        return points;
    }
}

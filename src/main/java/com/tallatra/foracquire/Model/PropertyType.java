/*
 * Gson-mapped property type with a numeric id and Arabic and English titles. Fields are only read
 * through getters, which return null when the JSON omits a key.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PropertyType implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("arabic_title")
    @Expose
    private String arabicTitle;

    @SerializedName("english_title")
    @Expose
    private String englishTitle;

    public Integer getId() {
        return id;
    }

    public String getArabicTitle() {
        return arabicTitle;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }
}

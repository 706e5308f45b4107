/*
 * Gson-mapped creation-time choice: a numeric id with Arabic and English display values. The
 * getters return the raw fields, which are null when a key was absent.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreationTime implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("arabic_value")
    @Expose
    private String arabicValue;

    @SerializedName("english_value")
    @Expose
    private String englishValue;

    public Integer getId() {
        return id;
    }

    public String getArabicValue() {
        return arabicValue;
    }

    public String getEnglishValue() {
        return englishValue;
    }
}

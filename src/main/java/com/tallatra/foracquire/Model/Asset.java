/*
 * Gson-mapped asset entry: a numeric id and its Arabic and English names, plus a selected flag
 * that has no JSON key and starts false.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * selected is local state of the assets list, never sent.
 */
public class Asset implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("arabic_name")
    @Expose
    private String arabicName;

    @SerializedName("english_name")
    @Expose
    private String englishName;

    private Boolean selected = false;

    public Integer getId() {
        return id;
    }

    public String getArabicName() {
        return arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    /**
     * A null flag, for example after setSelected(null), reads as false.
     */
    public Boolean getSelected() {
        return selected == null ? false : selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

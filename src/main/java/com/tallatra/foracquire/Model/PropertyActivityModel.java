/*
 * Holds a property's business activity as mapped from JSON, with English and Arabic titles and a
 * list of sub-business terms, plus a selection flag kept only in the client. It is Serializable
 * because Property keeps one as a field and is itself serialized.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyActivityModel implements Serializable {

    private static final long serialVersionUID = 4510515193081164348L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("english_title")
    @Expose
    private String englishTitle;
    @SerializedName("arabic_title")
    @Expose
    private String arabicTitle;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Starts as an empty list, so a default instance, such as the one Property returns when its
     * activity is missing, has no terms rather than null.
     */
    @SerializedName("sub_business")
    @Expose
    private ArrayList<TermModel> sub_business = new ArrayList<>();

    /**
     * Client-side selection with no JSON key annotation; defaults to false.
     */
    private Boolean isSelected = false;


    public ArrayList<TermModel> getSub_business() {
        return sub_business;
    }

    public void setSub_business(ArrayList<TermModel> sub_business) {
        this.sub_business = sub_business;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public String getArabicTitle() {
        return arabicTitle;
    }

    public void setArabicTitle(String arabicTitle) {
        this.arabicTitle = arabicTitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Maps null to false, since setSelected accepts a null Boolean, so callers can use the result
     * in conditions without unboxing a null.
     */
    public Boolean getSelected() {
        if (isSelected == null)
            return false;
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}

/*
 * Holds an id with Arabic and English text read by Gson, plus a selection flag that the choosing
 * screens toggle on the same instance.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bilingual text with an id. selected is local state of the choosing screens, never sent.
 */
public class TermModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("arabic")
    @Expose
    private String arabic;

    @SerializedName("english")
    @Expose
    private String english;

    /**
     * Starts false. setSelected may store null because getSelected turns a null back into false.
     */
    private Boolean selected = false;

    public Integer getId() {
        return id;
    }

    public String getArabic() {
        return arabic;
    }

    public String getEnglish() {
        return english;
    }

    public Boolean getSelected() {
        return selected == null ? false : selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

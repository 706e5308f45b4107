/*
 * Gson-mapped bill holding its id, the ad it was issued for, the creation time as text, the paid
 * flag and the attachment link. Field names follow the JSON keys.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("ad_detail")
    @Expose
    private PropertyAdModel ad_detail;

    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("is_payed")
    @Expose
    private Boolean is_payed;

    /**
     * Absolute URL of the bill document.
     */
    @SerializedName("attachment")
    @Expose
    private String attachment;

    public Integer getId() {
        return id;
    }

    public PropertyAdModel getAd_detail() {
        return ad_detail;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * A missing or null is_payed reads as false, so this getter never returns null.
     */
    public Boolean getIs_payed() {
        return is_payed == null ? false : is_payed;
    }

    public String getAttachment() {
        return attachment;
    }
}

/*
 * Holds one loyalty-points entry from the server: the point count, the incident linked to it and
 * its creation time.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoyalityPoints implements Serializable {


    /**
     * Fixed so Java-serialized copies stay compatible across builds with the same fields.
     */
    private final static long serialVersionUID = -104344536866445595L;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("points_count")
    private Integer pointsCount;
    @Expose
    @SerializedName("incident")
    private Incident incident;
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Boxed Integer, so a missing "points_count" gives null, and unboxing it throws.
     */
    public Integer getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(Integer pointsCount) {
        this.pointsCount = pointsCount;
    }

    public Incident getIncident() {
        return incident;
    }

    public void setIncident(Incident incident) {
        this.incident = incident;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}

package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * distance is a number of kilometres as text, or "All".
 */
public class Distance implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("distance")
    @Expose
    private String distance;

    public Integer getId() {
        return id;
    }

    public String getDistance() {
        return distance;
    }
}

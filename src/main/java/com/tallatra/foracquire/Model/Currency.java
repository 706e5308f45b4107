/*
 * Gson-mapped basic-data entry; the coordinates and currency code stay as the text the JSON gives.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One basic-data entry: a country with its centre and currency code.
 */
public class Currency implements Serializable {

    @SerializedName("country")
    @Expose
    private Country country;

    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("lng")
    @Expose
    private String lng;

    @SerializedName("currency_currency")
    @Expose
    private String currency_currency;

    /**
     * An absent country yields a fresh empty Country, so getCountry().getName() gives null instead
     * of throwing.
     */
    public Country getCountry() {
        return country == null ? new Country() : country;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCurrency_currency() {
        return currency_currency;
    }
}

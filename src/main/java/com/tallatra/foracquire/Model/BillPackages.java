/*
 * Holds the package of a bill as the JSON gives it: the nested package with its Arabic and English
 * titles, the duration as a number and the price as text.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sponsored package of an ad (its "duration" key).
 */
public class BillPackages implements Serializable {

    /**
     * The JSON key is package, a Java keyword, hence the underscore field name.
     */
    @SerializedName("package")
    @Expose
    private PackageModel _package;

    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("price")
    @Expose
    private String price;

    public PackageModel get_package() {
        return _package;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Only the two titles are read from the nested package object.
     */
    public static class PackageModel implements Serializable {

        @SerializedName("arabic_title")
        @Expose
        private String arabicTitle;

        @SerializedName("english_title")
        @Expose
        private String englishTitle;

        public String getArabicTitle() {
            return arabicTitle;
        }

        public String getEnglishTitle() {
            return englishTitle;
        }
    }
}

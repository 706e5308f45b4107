/*
 * Holds the filter option lists sent by the server: sorting, sizes, distances and creation times.
 * It also turns three of them into display titles for the chosen language. Each list starts empty,
 * so a key that is absent from the JSON gives an empty list rather than null.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BasicDataModel implements Serializable {
    @Expose
    @SerializedName("sorting")
    private ArrayList<Sorting> sorting = new ArrayList<>();

    @Expose
    @SerializedName("sizes")
    private ArrayList<PropertyActivityModel> sizes = new ArrayList<>();

    @Expose
    @SerializedName("distances")
    private ArrayList<Distance> distances = new ArrayList<>();
    @Expose
    @SerializedName("creation_times")
    private ArrayList<CreationTime> creationTimes = new ArrayList<>();

    public ArrayList<Sorting> getSorting() {
        return sorting;
    }

    public void setSorting(ArrayList<Sorting> sorting) {
        this.sorting = sorting;
    }

    public ArrayList<Distance> getDistances() {
        return distances;
    }

    public void setDistances(ArrayList<Distance> distances) {
        this.distances = distances;
    }

    public ArrayList<CreationTime> getCreationTimes() {
        return creationTimes;
    }

    public void setCreationTimes(ArrayList<CreationTime> creationTimes) {
        this.creationTimes = creationTimes;
    }

    public ArrayList<PropertyActivityModel> getSizes() {
        return sizes;
    }

    public void setSizes(ArrayList<PropertyActivityModel> sizes) {
        this.sizes = sizes;
    }

    /**
     * A distance of "5" becomes "5 KM", or "5" followed by the Arabic unit; "all", in any case,
     * stays unchanged. A null isArabic throws on unboxing.
     */
    public ArrayList<String> getDistancesTitles(Boolean isArabic) {
        ArrayList<String> temp = new ArrayList<>();
        for (Distance distance : distances)
            temp.add(distance.getDistance() + (distance.getDistance().equalsIgnoreCase("all") ? "" : (isArabic ? " كم" : " KM")));
        return temp;
    }

    /**
     * Returns the titles in the same order as creationTimes, so a list index also locates the
     * matching model.
     */
    public ArrayList<String> getCreationTimesTitles(Boolean isArabic) {
        ArrayList<String> temp = new ArrayList<>();
        for (CreationTime creationTime : creationTimes)
            temp.add(isArabic ? creationTime.getArabicValue() : creationTime.getEnglishValue());
        return temp;
    }

    /**
     * Index i of the result matches sorting.get(i), which lets a picker map a selected title back
     * to its model.
     */
    public ArrayList<String> getSortingTitles(Boolean isArabic) {
        ArrayList<String> temp = new ArrayList<>();
        for (Sorting sortingTemp : sorting)
            temp.add(isArabic ? sortingTemp.getArabicValue() : sortingTemp.getEnglishValue());
        return temp;
    }
}

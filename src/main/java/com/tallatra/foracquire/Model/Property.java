/*
 * Holds one property listing as mapped from JSON by Gson through the @SerializedName keys, and is
 * Serializable so whole instances can be passed between Android components. Several getters
 * substitute empty values for null strings, lists and the activity model, while the JSON helpers
 * turn the location, chosen asset ids and financial rows into org.json arrays. Both coordinate
 * converters read the location list by position, latitude at index 0 and longitude at index 1. The
 * two evaluation formatters parse the output of getEvaluation_val, which normalises the raw value
 * first.
 */
package com.tallatra.foracquire.Model;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Property implements Serializable {

    /**
     * Fixed version id so Java serialization of passed or stored instances keeps matching across
     * compatible field changes; changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 7164474410948482468L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("excerpt")
    @Expose
    private String excerpt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("establish_date")
    @Expose
    private String establishDate;
    /**
     * Expected to hold latitude then longitude; getLocationLatLng and getLocationClass read
     * indexes 0 and 1 without a size check.
     */
    @SerializedName("location")
    @Expose
    private ArrayList<Double> location = new ArrayList<>();
    @SerializedName("addr_line1")
    @Expose
    private String addrLine1;
    @SerializedName("addr_line2")
    @Expose
    private String addrLine2;
    @SerializedName("is_confidential_location")
    @Expose
    private Boolean isConfidentialLocation;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("street_width")
    @Expose
    private String streetWidth;
    @SerializedName("total_assets_estimated_value")
    @Expose
    private String totalAssetsEstimatedValue;
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = new ArrayList<>();
    /**
     * Starts null, unlike assets and financialResults; getKeywords and getPictures return a new
     * empty list instead of the null.
     */
    @SerializedName("keywords")
    @Expose
    private List<Keyword> keywords = null;
    @SerializedName("pictures")
    @Expose
    private List<Picture> pictures = null;
    @SerializedName("financial_results")
    @Expose
    private List<FinancialResult> financialResults = new ArrayList<>();
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("property_activity")
    @Expose
    private PropertyActivityModel propertyActivityModel;

    @SerializedName("property_type")
    @Expose
    private PropertyType propertyType;

    @SerializedName("evaluation_val")
    @Expose
    private String evaluation_val;

    @SerializedName("street_direction")
    @Expose
    private String streetDirection;

    @SerializedName("age")
    @Expose
    private String age;


    /**
     * Client-side value with no JSON key annotation; starts as an empty string and changes only
     * through setKeywordsArray.
     */
    private String keywordsArray = "";

    /**
     * Asset ids chosen in the client, kept apart from the assets list read from JSON;
     * getSelectedAssetsJSON serialises this list, while getSelectedAssetsFromAd derives ids from
     * assets instead.
     */
    private ArrayList<Integer> selectedAssets = new ArrayList<>();
    private ArrayList<Integer> selectedReasons = new ArrayList<>();

    public ArrayList<Integer> getSelectedAssets() {
        return selectedAssets;
    }

    public void setSelectedAssets(ArrayList<Integer> selectedAssets) {
        this.selectedAssets = selectedAssets;
    }


    /**
     * Builds a new id list from the loaded assets, e.g. assets with ids 3 and 7 give [3, 7];
     * selectedAssets is neither read nor changed.
     */
    public ArrayList<Integer> getSelectedAssetsFromAd(){
        ArrayList<Integer> selectedAssetsList = new ArrayList<>();
        for (Asset selectedAsset : assets) {
            selectedAssetsList.add(selectedAsset.getId());
        }
        return selectedAssetsList;
    }

    /**
     * Copies selectedAssets into an org.json array in the same order, e.g. [4, 9] becomes [4,9];
     * an empty list gives [].
     */
    public JSONArray getSelectedAssetsJSON() {
        JSONArray jsonArray = new JSONArray();
        for (Integer integer : selectedAssets) {
            jsonArray.put(integer);
        }
        return jsonArray;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public ArrayList<Double> getLocation() {
        return location;
    }

    public void setLocation(ArrayList<Double> location) {
        this.location = location;
    }

    public JSONArray getLocationJSON() {
        JSONArray jsonArray = new JSONArray();
        for (Double d : location) {
            jsonArray.put(d);
        }
        return jsonArray;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so adding to the result does not
     * change the property; setKeywords must be used for that.
     */
    public List<Keyword> getKeywords() {
        if (keywords == null) {
            return new ArrayList<>();
        }
        return keywords;
    }

    public void setKeywords(List<Keyword> keywords) {
        this.keywords = keywords;
    }

    /**
     * Joins each keyword's word with commas and no spaces, e.g. "sea" and "villa" give
     * "sea,villa"; no keywords give an empty string.
     */
    public String getKeywordsString() {
        ArrayList<String> words = new ArrayList<>();
        for (Keyword keyword : getKeywords()) {
            words.add(keyword.getWord());
        }
        return TextUtils.join(",", words);
    }

    public List<Picture> getPictures() {
        if (pictures == null) {
            return new ArrayList<>();
        }
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * A missing activity yields a new default object that is not kept, so changes to it are lost
     * unless passed to setPropertyActivityModel.
     */
    public PropertyActivityModel getPropertyActivityModel() {
        if (propertyActivityModel == null) {
            return new PropertyActivityModel();
        }
        return propertyActivityModel;
    }

    public void setPropertyActivityModel(PropertyActivityModel propertyActivityModel) {
        this.propertyActivityModel = propertyActivityModel;
    }

    public List<FinancialResult> getFinancialResults() {
        return financialResults;
    }

    public void setFinancialResults(List<FinancialResult> financialResults) {
        this.financialResults = financialResults;
    }

    /**
     * Builds one object per financial result with keys year, total_expenses, total_revenues and
     * net_profit; a JSONException drops only that row, so the array can be shorter than the list.
     */
    public JSONArray getFinancialResultsJSON() {
        JSONArray financialArray = new JSONArray();
        for (FinancialResult result : financialResults) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("year", result.getYear());
                obj.put("total_expenses", result.getTotalExpenses());
                obj.put("total_revenues", result.getTotalRevenues());
                obj.put("net_profit", result.getNetProfit());
                financialArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return financialArray;
    }

    public ArrayList<FinancialResult> getValidFinancialResults(){
        ArrayList<FinancialResult> resultArrayList = new ArrayList<>();
        for (FinancialResult result : financialResults) {
            // Keeps rows whose total expenses parse to a non-zero number, e.g. "0" and "0.0" are
            // dropped and "1500" is kept; a null string throws NullPointerException and a
            // non-numeric one NumberFormatException.
            if (Double.parseDouble(result.getTotalExpenses()) != 0){
                resultArrayList.add(result);
            }
        }
        return resultArrayList;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Null strings read back as "" here and in the other getters that test for null, while
     * getArea, getStreetWidth, getAge and getCreatedAt return null as stored.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddrLine1() {
        return addrLine1 == null ? "" : addrLine1;
    }

    public void setAddrLine1(String addrLine1) {
        this.addrLine1 = addrLine1;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEstablishDate() {
        return establishDate == null ? "" : establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public Boolean getIsConfidentialLocation() {
        return isConfidentialLocation;
    }

    public void setIsConfidentialLocation(Boolean isConfidentialLocation) {
        this.isConfidentialLocation = isConfidentialLocation;
    }

    public String getAddrLine2() {
        return addrLine2 == null ? "" : addrLine2;
    }

    public void setAddrLine2(String addrLine2) {
        this.addrLine2 = addrLine2;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreetWidth() {
        return streetWidth;
    }

    public void setStreetWidth(String streetWidth) {
        this.streetWidth = streetWidth;
    }

    public String getKeywordsArray() {
        return keywordsArray;
    }

    public void setKeywordsArray(String keywordsArray) {
        this.keywordsArray = keywordsArray;
    }

    public String getTotalAssetsEstimatedValue() {
        return totalAssetsEstimatedValue == null ? "" : totalAssetsEstimatedValue;
    }

    public void setTotalAssetsEstimatedValue(String totalAssetsEstimatedValue) {
        this.totalAssetsEstimatedValue = totalAssetsEstimatedValue;
    }

    public String getEvaluation_val() {
        // Returns "0" for null, blank or numerically zero input, e.g. "  " or "0.00", and
        // otherwise the raw string such as "250000"; the blank test runs first, so only a
        // non-blank, non-numeric value reaches parseDouble and throws NumberFormatException.
        if (evaluation_val == null || evaluation_val.trim().equalsIgnoreCase("") || Double.parseDouble(evaluation_val) == 0.0) {
            return "0";
        }
        return evaluation_val;
    }

    public void setEvaluation_val(String evaluation_val) {
        this.evaluation_val = evaluation_val;
    }

    public String getEvaluation_valFormatted(Context context) {
        double value = Double.parseDouble(getEvaluation_val());
        // One million and up is scaled to one decimal plus the localized million word, e.g.
        // 2500000 gives "2.5 " followed by R.string.million; Locale.US keeps a dot as decimal
        // point. Smaller values go to CommonUtil as a double string such as "250000.0".
        if (value >= 1000000) {
            return String.format(Locale.US, "%.1f " + context.getString(R.string.million), (value / 1000000));
        }
        return CommonUtil.formatNumberToCurrency(value+"");
    }

    /**
     * Same rule as getEvaluation_valFormatted but with a fixed Arabic suffix literal instead of a
     * string resource, so it needs no Context and ignores the app language.
     */
    public String getEvaluation_valFormattedArabic() {
        double value = Double.parseDouble(getEvaluation_val());
        if (value >= 1000000) {
            return String.format(Locale.US, "%.1f " + "مليون", (value / 1000000));
        }
        return CommonUtil.formatNumberToCurrency(value+"");
    }

    public String getStreetDirection() {
        return streetDirection;
    }

    public void setStreetDirection(String street_direction) {
        this.streetDirection = street_direction;
    }


    /**
     * An empty or one-element location list throws IndexOutOfBoundsException here.
     */
    public LatLng getLocationLatLng() {
        return new LatLng(location.get(0), location.get(1));
    }

    public Location getLocationClass() {
        // The local variable shadows the field, hence this.location when reading the coordinates;
        // the provider name passed is empty.
        Location location = new Location("");
        location.setLatitude(this.location.get(0));
        location.setLongitude(this.location.get(1));
        return location;
    }
}

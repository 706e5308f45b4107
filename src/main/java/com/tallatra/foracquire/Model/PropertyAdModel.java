/*
 * Holds one advertisement as Gson maps it from the server's JSON, along with unannotated fields
 * that change only through their setters. Several utility methods parse the objective field, a
 * JSON string, on every call to build price and type labels. Each of these falls back to a default
 * when parsing fails. The financial-result lists from the nested property all pass through one
 * filter, isKept, so each value list lines up with the matching years list. Many getters
 * substitute defaults for null (0, false, "", "0", an empty Property), so callers can use the
 * result without a null check.
 */
package com.tallatra.foracquire.Model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tallatra.foracquire.App.Constant;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyAdModel implements Serializable {
    /**
     * Fixed so that Java serialization of this Serializable class stays compatible; changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2072514593267408703L;
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("innovation_phase")
    @Expose
    private TermModel innovation_phase;

    @SerializedName("sub_business")
    @Expose
    private TermModel sub_business;

    /**
     * Starts empty, and Gson replaces it with the parsed list when the key is present; an explicit
     * JSON null leaves it null, which getContactrepresentativeSet tolerates.
     */
    @SerializedName("contactrepresentative_set")
    @Expose
    private ArrayList<RepresentativeModel> contactrepresentativeSet = new ArrayList<>();

    @SerializedName("rates")
    @Expose
    private Float rates;

    /**
     * Left null when the key is absent; getIsFavorite turns that null into false.
     */
    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;

    @SerializedName("favorite_id")
    @Expose
    private Integer favoriteId;

    @SerializedName("objective")
    @Expose
    private String objective;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("favorites_count")
    @Expose
    private Integer favoritesCount;

    @SerializedName("conversations_count")
    @Expose
    private Integer conversationsCount;

    @SerializedName("views")
    @Expose
    private Integer views;

    @SerializedName("against_value")
    @Expose
    private Integer against_value;

    /**
     * A primitive field cannot hold null, so a missing key or a JSON null leaves it at 0.
     */
    @SerializedName("cancelation_reason")
    @Expose
    private int cancelation_reason;

    @SerializedName("reasons")
    @Expose
    private List<TermModel> reasons = new ArrayList<>();

    @SerializedName("expire_date")
    @Expose
    private String expireDate;

    @SerializedName("user")
    @Expose
    private UserModel user;

    @SerializedName("property")
    @Expose
    private Property property;

    @SerializedName("is_sponsored")
    @Expose
    private Boolean isSponsored;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives (a String, a Double, a
     * map or a list), and callers must check its type before use.
     */
    @SerializedName("start_date")
    @Expose
    private Object startDate;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("total_actual_revenue")
    @Expose
    private String totalActualRevenue;

    /**
     * Mapped from the "duration" key, not from a key that matches the field name.
     */
    @SerializedName("duration")
    @Expose
    private BillPackages billPackages;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("country")
    @Expose
    private Country country;

    /**
     * These four defaults apply when the key is absent, because Gson builds the object through the
     * implicit no-arg constructor; an explicit JSON null overwrites them with null.
     */
    @SerializedName("is_for_sale")
    @Expose
    private Boolean is_for_sale = true;

    @SerializedName("is_for_raising")
    @Expose
    private Boolean is_for_raising = false;

    @SerializedName("is_buy")
    @Expose
    private Boolean is_buy = true;

    @SerializedName("is_innovator")
    @Expose
    private Boolean is_innovator = true;

    /**
     * The fields from here to selectedReasons carry no Gson annotations; they start at the values
     * shown and change only through their setters.
     */
    private String selectedCountry = "";
    /**
     * Stays -1 until setPosition is called.
     */
    private Integer position = -1;
    /**
     * Read by getObjectiveTypeArray and getObjectiveTypeArrayString; setObjectiveTypeArray
     * replaces it with the caller's list itself.
     */
    private ArrayList<String> objectiveTypes = new ArrayList<>();
    private String objectivePrice = "";
    private Boolean isSameRep = true;
    private Boolean isAgreed = false;
    private String repName = "";
    private String repPhone = "";
    private ArrayList<Images> selectedImages = new ArrayList<>();
    /**
     * Filled through setSelectedAReasons and read by getSelectedReasonsString and
     * getSelectedReasonsJSON.
     */
    private ArrayList<Integer> selectedReasons = new ArrayList<>();

    public Boolean getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(Boolean is_buy) {
        this.is_buy = is_buy;
    }

    public Boolean getIs_innovator() {
        return is_innovator;
    }

    public void setIs_innovator(Boolean is_innovator) {
        this.is_innovator = is_innovator;
    }

    public TermModel getInnovation_phase() {
        return innovation_phase;
    }

    public void setInnovation_phase(TermModel innovation_phase) {
        this.innovation_phase = innovation_phase;
    }


    public TermModel getSub_business() {
        return sub_business;
    }

    public void setSub_business(TermModel sub_business) {
        this.sub_business = sub_business;
    }

    public Boolean getIs_for_sale() {
        // A null flag reads as false here, even though the field's initializer is true.
        return is_for_sale == null ? false : is_for_sale;
    }

    public void setIs_for_sale(Boolean is_for_sale) {
        this.is_for_sale = is_for_sale;
    }

    public Boolean getIs_for_raising() {
        return is_for_raising == null ? false : is_for_raising;
    }

    public void setIs_for_raising(Boolean is_for_raising) {
        this.is_for_raising = is_for_raising;
    }

    public Integer getAgainst_value() {
        // A null value reads as 0.
        return against_value == null ? 0 : against_value;
    }

    public void setAgainst_value(Integer against_value) {
        this.against_value = against_value;
    }

    public int getCancelation_reason() {
        return cancelation_reason;
    }

    public void setCancelation_reason(int cancelation_reason) {
        this.cancelation_reason = cancelation_reason;
    }

    public List<TermModel> getReasons() {
        return reasons;
    }

    public void setReasons(List<TermModel> reasons) {
        this.reasons = reasons;
    }

    public ArrayList<Integer> getSelectedReasons() {
        return selectedReasons;
    }

    public String getSelectedReasonsString() {
        String reasons = "";
        // Builds a comma-separated list with no trailing comma: [3, 7] gives "3,7", and an empty
        // selection gives "".
        for (int i = 0; i < selectedReasons.size(); i++)
            reasons += selectedReasons.get(i) + (i == selectedReasons.size() - 1 ? "" : ",");

        return reasons;
    }

    public ArrayList<Integer> getSelectedReasonsFromAd() {
        ArrayList<Integer> selected = new ArrayList<>();
        // Maps each reason received from the server to its id in the same order; the result is a
        // new list, separate from selectedReasons.
        for (TermModel reason : reasons)
            selected.add(reason.getId());

        return selected;
    }

    public JSONArray getSelectedReasonsJSON() {
        JSONArray jsonArray = new JSONArray();
        // Each id is put as a JSON number, so [3, 7] becomes the array [3,7].
        for (Integer item : selectedReasons)
            jsonArray.put(item);

        return jsonArray;
    }

    public void setSelectedAReasons(ArrayList<Integer> selectedReasons) {
        this.selectedReasons = selectedReasons;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Boolean getAgreed() {
        return isAgreed;
    }

    public void setAgreed(Boolean agreed) {
        isAgreed = agreed;
    }

    public ArrayList<Images> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<Images> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public Boolean getSameRep() {
        return isSameRep;
    }

    public void setSameRep(Boolean sameRep) {
        isSameRep = sameRep;
    }

    public String getRepName() {
        return repName;
    }

    public void setRepName(String repName) {
        this.repName = repName;
    }

    public String getRepPhone() {
        return repPhone;
    }

    public void setRepPhone(String repPhone) {
        this.repPhone = repPhone;
    }

    public String getObjectivePrice() {
        return objectivePrice;
    }

    public void setObjectivePrice(String objectivePrice) {
        this.objectivePrice = objectivePrice;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Float getRates() {
        // A null rate becomes 0, so callers can use it in arithmetic directly.
        return rates != null ? rates : 0;
    }

    public void setRates(Float rates) {
        this.rates = rates;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public Boolean getIsFavorite() {
        // A null flag reads as false.
        return isFavorite != null ? isFavorite : false;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Integer getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(Integer favoriteId) {
        this.favoriteId = favoriteId;
    }

    public Integer getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(Integer favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public Property getProperty() {
        // A null property yields a new empty Property on each call; it is not stored, so changes
        // made to the returned object are lost.
        return property == null ? new Property() : property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Integer getConversationsCount() {
        return conversationsCount;
    }

    public void setConversationsCount(Integer conversationsCount) {
        this.conversationsCount = conversationsCount;
    }

    public Integer getViews() {
        // A null count reads as 0.
        return views != null ? views : 0;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public RepresentativeModel getContactrepresentativeSet() {
        // Returns only the last representative in the list, or null when the list is null or
        // empty.
        if (contactrepresentativeSet != null && contactrepresentativeSet.size() > 0)
            return contactrepresentativeSet.get(contactrepresentativeSet.size() - 1);
        return null;
    }

    public void setContactrepresentativeSet(ArrayList<RepresentativeModel> contactrepresentativeSet) {
        this.contactrepresentativeSet = contactrepresentativeSet;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getThumbnail() {
        // Returns the literal "empty" in place of a null thumbnail.
        return thumbnail == null ? "empty" : thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    //   ---------------------------- UTILITY ----------------------------------------------
    public String getObjectivePrice(Context context) {
        String price = "";
        try {
            // objective is expected to be a JSON object string with an "original_price" entry;
            // getString also accepts a numeric value and returns its text.
            JSONObject jsonObject = new JSONObject(objective);
            double d_Price = Double.parseDouble(jsonObject.getString("original_price"));

            // At or above one million the price is shown in millions with one decimal and the
            // localized million word, so 2500000 becomes "2.5 " followed by R.string.million;
            // Locale.US keeps the decimal separator a dot.
            if (d_Price >= 1000000) {
                price = String.format(Locale.US, "%.1f " + context.getString(R.string.million), d_Price / 1000000);
            } else {
                // d_Price + "" renders the double with a decimal part, so 2500 becomes "2500.0"
                // before CommonUtil formats it.
                price = CommonUtil.formatNumberToCurrency(d_Price + "");
            }
        } catch (JSONException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            // When objective is not parseable JSON, lacks the key or holds a non-numeric price,
            // the raw objective string is returned unchanged.
            price = objective;
        }
        return price;
    }

    public String getObjectiveOriginalPrice(Context context) {
        String price = "";
        try {
            JSONObject jsonObject = new JSONObject(objective);
            // Parses the same way as getObjectivePrice but never abbreviates, so 2500000 is
            // formatted in full.
            double d_Price = Double.parseDouble(jsonObject.getString("original_price"));
            price = CommonUtil.formatNumberToCurrency(d_Price + "");
        } catch (JSONException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            price = objective;
        }
        return price;
    }

    public String getObjectivePriceArabic(Context context) {
        String price = "";
        try {
            JSONObject jsonObject = new JSONObject(objective);
            double d_Price = Double.parseDouble(jsonObject.getString("original_price"));

            if (d_Price >= 1000000) {
                // Works like getObjectivePrice, except that the million word is a fixed Arabic
                // string and not a string resource, so this label does not follow the app's
                // locale.
                price = String.format(Locale.US, "%.1f " + "مليون", d_Price / 1000000);
            } else {
                price = CommonUtil.formatNumberToCurrency(d_Price + "");
            }
        } catch (JSONException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            price = objective;
        }
        return price;
    }

    public JSONArray getObjectiveTypeArray() {
        JSONArray jsonArray = new JSONArray();
        // Each type becomes a JSON string element, in list order.
        for (String item : objectiveTypes)
            jsonArray.put(item);

        return jsonArray;
    }

    public void setObjectiveTypeArray(ArrayList<String> objectiveTypes) {
        this.objectiveTypes = objectiveTypes;
    }

    public String getObjectiveTypeArrayString() {
        // Joins the chosen types with commas, then replaces every "sell" substring with
        // Constant.SALE.
        return TextUtils.join(",", objectiveTypes).replace("sell", Constant.SALE);
    }

    public String getObjectiveType() {
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(objective);
            // Returns "" when objective is missing, is not JSON or has no "objective" entry.
            type = jsonObject.getString("objective");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return type;
    }

    public JSONObject getObjectiveJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject(objective);
            // The value is copied under "price" before "original_price" is removed; reversing the
            // two steps would make getString throw. Any parse failure returns null.
            jsonObject.put("price", jsonObject.getString("original_price"));
            jsonObject.remove("original_price");
            return jsonObject;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getObjectiveTypesString(SharedPrefManager sharedPrefManager) {
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(objective);
            // Each replace runs on the result of the one before it, so labels inserted earlier are
            // also scanned by later replacements, and "sell" is handled before Constant.SALE.
            // Every label is padded with a space on each side, and a failure returns "".
            type = jsonObject.getString("objective");
            type = type.replace("sell", sharedPrefManager.getIsArabic() ? " للبيع " : " For Sale ");
            type = type.replace(Constant.SALE, sharedPrefManager.getIsArabic() ? " للبيع " : " For Sale ");
            type = type.replace(Constant.FUND, sharedPrefManager.getIsArabic() ? " للتمويل " : " For Fund ");
            type = type.replace(Constant.PARTNERSHIP, sharedPrefManager.getIsArabic() ? " للشراكة " : " Partnership ");
            type = type.replace(Constant.INNOVATIONS, sharedPrefManager.getIsArabic() ? " إبتكارات " : " Innovations ");
            type = type.replace(Constant.BUSINESS_CHALLENGES, sharedPrefManager.getIsArabic() ? " تحديات العمل " : " Business Challenges ");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return type;
    }

    public String getObjectiveTypesStringArabic(SharedPrefManager sharedPrefManager) {
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(objective);
            type = jsonObject.getString("objective");
            // Both branches of each ternary yield Arabic, so the output is Arabic whatever
            // getIsArabic returns; only the business-challenges label differs between the
            // branches.
            type = type.replace("sell", sharedPrefManager.getIsArabic() ? " للبيع " : " للبيع ");
            type = type.replace(Constant.SALE, sharedPrefManager.getIsArabic() ? " للبيع " : " للبيع ");
            type = type.replace(Constant.FUND, sharedPrefManager.getIsArabic() ? " للتمويل " : " للتمويل ");
            type = type.replace(Constant.PARTNERSHIP, sharedPrefManager.getIsArabic() ? " للشراكة " : " للشراكة ");
            type = type.replace(Constant.INNOVATIONS, sharedPrefManager.getIsArabic() ? " إبتكارات " : " إبتكارات ");
            type = type.replace(Constant.BUSINESS_CHALLENGES, sharedPrefManager.getIsArabic() ? " تحديات العمل " : " التحديات العملية ");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return type;
    }

    public Boolean getIsSponsored() {
        return isSponsored;
    }

    public void setIsSponsored(Boolean isSponsored) {
        this.isSponsored = isSponsored;
    }

    public Object getStartDate() {
        return startDate;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public String getCreatedAt() {
        // A null value becomes "", so callers can compare or parse it without a null check.
        return createdAt == null ? "" : createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getExpireDate() {
        return expireDate == null ? "" : expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getTotalActualRevenue() {
        // A null value becomes "0", which getActualRevenueFormatted passes on to the currency
        // formatter.
        return totalActualRevenue == null ? "0" : totalActualRevenue;
    }

    public Boolean isValidTotalActualRevenue() {
        // The check is textual: null, "", "0", "0.0" and "0.00" count as no revenue. Any other
        // spelling, such as "0.000", counts as valid.
        return (totalActualRevenue != null && !totalActualRevenue.equalsIgnoreCase("0") &&
                !totalActualRevenue.equalsIgnoreCase("0.00") &&
                !totalActualRevenue.equalsIgnoreCase("0.0") &&
                !totalActualRevenue.equalsIgnoreCase(""));
    }

    public void setTotalActualRevenue(String totalActualRevenue) {
        this.totalActualRevenue = totalActualRevenue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusFormatted(Boolean isArabic) {
        String adStatus = "";
        // status must be non-null, because switching on a null String throws NullPointerException;
        // an unknown value is returned as it is.
        switch (status) {
            case "active":
                adStatus = isArabic ? "نشط" : "Active";
                break;
            case "expired":
                adStatus = isArabic ? "غير نشط" : "Expired";
                break;
            case "cancelled":
                adStatus = isArabic ? "مغلق" : "Closed";
                break;
            case "banned":
                adStatus = isArabic ? "محظور" : "Banned";
                break;
            case "pending":
                adStatus = isArabic ? "قيد التنفيذ" : "Pending";
                break;
            default:
                adStatus = this.status;
                break;
        }
        return adStatus;
    }

    public BillPackages getBillPackages() {
        return billPackages;
    }

    public void setBillPackages(BillPackages billPackages) {
        this.billPackages = billPackages;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public ArrayList<Images> getAdImagesList() {
        // The first image is the thumbnail, followed by the property's pictures in order. The raw
        // thumbnail field is used, so a null thumbnail gives an image with a null URL, and
        // property must be non-null because the field is read directly.
        ArrayList<Images> images = new ArrayList<>();

        Images img = new Images();
        img.setImgURL(thumbnail);
        images.add(img);

        for (Picture item : property.getPictures()) {
            Images image = new Images();
            image.setImgURL(item.getPicture());
            images.add(image);
        }

        return images;
    }

    public ArrayList<String> getAllRevenuesList() {
        ArrayList<String> revenues = new ArrayList<>();
        // Keeps only periods with non-zero revenue, using the filter shared with getAllYearsList.
        for (FinancialResult item : property.getFinancialResults()) {
            if (isKept(item, 0))
                revenues.add(item.getTotalRevenues());
        }

        return revenues;
    }

    public ArrayList<String> getAllExpensesList() {
        ArrayList<String> expenses = new ArrayList<>();
        // Keeps only periods with non-zero expenses, whatever their revenue.
        for (FinancialResult item : property.getFinancialResults()) {
            if (isKept(item, 1))
                expenses.add(item.getTotalExpenses());
        }

        return expenses;
    }

    public ArrayList<String> getAllProfitList() {
        ArrayList<String> profits = new ArrayList<>();
        // Keeps a period only when its revenue, expenses and net profit are all non-zero.
        for (FinancialResult item : property.getFinancialResults()) {
            if (isKept(item, 2))
                profits.add(item.getNetProfit());
        }

        return profits;
    }

    /**
     * The years of the periods that getAllRevenuesList (0), getAllExpensesList (1) or
     * getAllProfitList (2) keeps, in the same order, so each chart label names its own value.
     */
    public ArrayList<String> getAllYearsList(int list) {
        ArrayList<String> years = new ArrayList<>();
        for (FinancialResult item : property.getFinancialResults()) {
            if (isKept(item, list))
                years.add(item.getYear() + "");
        }
        return years;
    }

    private boolean isKept(FinancialResult item, int list) {
        // Each amount is parsed with Double.parseDouble, so a null amount throws
        // NullPointerException and non-numeric text throws NumberFormatException, which ends the
        // calling list method.
        boolean revenues = Double.parseDouble(item.getTotalRevenues()) != 0;
        boolean expenses = Double.parseDouble(item.getTotalExpenses()) != 0;
        // A list of 0 keeps non-zero revenue, 1 keeps non-zero expenses, and any other value needs
        // all three non-zero. For example, revenues "1000", expenses "1000" and profit "0" is kept
        // for lists 0 and 1 but dropped for 2.
        return list == 0 ? revenues : list == 1 ? expenses : revenues && expenses && Double.parseDouble(item.getNetProfit()) != 0;
    }

    public String getTotalAssetsValueFormatted() {
        // getProperty is used here, so a missing property formats an empty Property's value
        // instead of throwing. A value not entered (a preview of innovations or business
        // challenges) shows "0", as publishing sends it.
        String value = getProperty().getTotalAssetsEstimatedValue();
        return CommonUtil.formatNumberToCurrency(value.equals("") ? "0" : value);
    }

    public String getActualRevenueFormatted() {
        return CommonUtil.formatNumberToCurrency(getTotalActualRevenue());
    }
}

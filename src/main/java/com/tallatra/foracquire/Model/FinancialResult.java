/*
 * Holds one year's financial figures as sent by the server. The money getters return "0" for an
 * empty string; otherwise they pass the stored text through CommonUtil.toEnglishNumber. A null
 * figure is not defaulted, so those getters require the field to be present.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tallatra.foracquire.utils.CommonUtil;

import java.io.Serializable;

public class FinancialResult implements Serializable {

    /**
     * A fixed ID keeps Java-serialized instances readable after the class changes, as long as the
     * fields stay compatible.
     */
    private final static long serialVersionUID = -6407523046549739979L;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("year")
    private Integer year;
    @Expose
    @SerializedName("total_expenses")
    private String totalExpenses;
    @Expose
    @SerializedName("total_revenues")
    private String totalRevenues;
    @Expose
    @SerializedName("net_profit")
    private String netProfit;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getTotalExpenses() {
        // "" gives "0"; a null field throws NullPointerException on equalsIgnoreCase.
        return totalExpenses.equalsIgnoreCase("") ? "0" : CommonUtil.toEnglishNumber(totalExpenses);
    }

    public void setTotalExpenses(String totalExpenses) {
        this.totalExpenses = totalExpenses;
    }

    public String getTotalRevenues() {
        // Same rule as total expenses: "" becomes "0", and any other value goes through
        // toEnglishNumber.
        return totalRevenues.equalsIgnoreCase("") ? "0" : CommonUtil.toEnglishNumber(totalRevenues);
    }

    public void setTotalRevenues(String totalRevenues) {
        this.totalRevenues = totalRevenues;
    }

    public String getNetProfit() {
        // Same rule: "" becomes "0", and a null field throws.
        return netProfit.equalsIgnoreCase("") ? "0" : CommonUtil.toEnglishNumber(netProfit);
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}

/*
 * Generic envelope for server replies: it carries a status flag, a message and a raw JSON data
 * element, plus assorted optional result fields. Getters mostly return raw values; a few add
 * defaults or conversions. The data and package elements stay unparsed JsonElements, so each
 * caller decodes them into its own type.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonResponse implements Serializable {

    /**
     * Kept as raw JSON because its shape differs from one endpoint to another.
     */
    @Expose
    JsonElement data;

    @Expose
    boolean status;

    @Expose
    int buy;

    @Expose
    String message;

    @Expose
    String namestatus;


    @Expose
    String product_id;

    @Expose
    String quantity_sold;

    @Expose
    String tottal_price;


    @Expose
    String Total_sales;

    @Expose
    String iduser;

    @Expose
    String country_name;

    @Expose
    String country_nameen;

    @Expose
    String city_name;

    @Expose
    String city_nameen;

    @Expose
    String connectiontax;

    /**
     * Mapped from the JSON key "package", which cannot be a Java field name because it is a
     * keyword.
     */
    @Expose
    @SerializedName("package")
    JsonElement packages;

    /**
     * A missing value becomes "0" so callers can parse it without a null check.
     */
    public String getConnectiontax() {
        return connectiontax == null ? "0" : connectiontax;
    }

    public void setConnectiontax(String connectiontax) {
        this.connectiontax = connectiontax;
    }

    /**
     * Only an exact 1 counts as true; 0, 2 or a missing value (int default 0) give false.
     */
    public Boolean getIsBuy() {
        return buy == 1;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getQuantity_sold() {
        return quantity_sold;
    }

    public void setQuantity_sold(String quantity_sold) {
        this.quantity_sold = quantity_sold;
    }

    public String getTottal_price() {
        return tottal_price;
    }

    public void setTottal_price(String tottal_price) {
        this.tottal_price = tottal_price;
    }

    public String getTotal_sales() {
        return Total_sales;
    }

    public void setTotal_sales(String total_sales) {
        Total_sales = total_sales;
    }

    public String getNamestatus() {
        return namestatus;
    }

    public void setNamestatus(String namestatus) {
        this.namestatus = namestatus;
    }


    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean sts) {
        status = sts;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        message = msg;
    }

    /**
     * Wraps the single message in a one-element list; a null message gives a list containing null.
     */
    public ArrayList<String> getError() {
        ArrayList<String> error = new ArrayList<>();
        error.add(message);
        return error;
    }

    /**
     * Keeps only the first element; an empty list throws IndexOutOfBoundsException.
     */
    public void setError(ArrayList<String> error) {
        this.message = error.get(0);
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_nameen() {
        return country_nameen;
    }

    public void setCountry_nameen(String country_nameen) {
        this.country_nameen = country_nameen;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_nameen() {
        return city_nameen;
    }

    public void setCity_nameen(String city_nameen) {
        this.city_nameen = city_nameen;
    }

    public JsonElement getPackages() {
        return packages;
    }

    public void setPackages(JsonElement packages) {
        this.packages = packages;
    }
}

/*
 * Gson-mapped group of conversations with two local flags. The setters let the app build a group
 * by hand, and every Boolean getter turns null into false.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Conversations grouped under one ad (id, title), or one support ticket built by the app, flagged
 * by support and closed, which are local.
 */
public class GroupMessagesModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Starts as an empty list, so a group built by hand has a list to add to.
     */
    @SerializedName("conversation_set")
    @Expose
    private ArrayList<MessagesModel> conversation_set = new ArrayList<>();

    /**
     * support and closed have no JSON key and start false.
     */
    private Boolean support = false;

    private Boolean closed = false;

    /**
     * Returns the id as text by concatenation: 42 gives "42" and a null id gives "null".
     */
    public String getId() {
        return id + "";
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<MessagesModel> getConversation_set() {
        return conversation_set;
    }

    public void setConversation_set(ArrayList<MessagesModel> conversation_set) {
        this.conversation_set = conversation_set;
    }

    public Boolean getSupport() {
        return support == null ? false : support;
    }

    public void setSupport(Boolean support) {
        this.support = support;
    }

    public Boolean getClosed() {
        return closed == null ? false : closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }
}

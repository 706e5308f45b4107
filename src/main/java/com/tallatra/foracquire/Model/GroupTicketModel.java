/*
 * Represents a conversation thread between two users, with its closed flag and message list.
 * getSenderName picks whichever participant is not the logged-in user, so the screen can show the
 * other party.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupTicketModel implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("from_user")
    private UserModel from_user;

    @Expose
    @SerializedName("to_user")
    private UserModel to_user;

    /**
     * Defaults to false when the JSON has no "is_closed" key.
     */
    @Expose
    @SerializedName("is_closed")
    private Boolean is_closed = false;

    /**
     * Filled from the JSON key "messages" despite the field name.
     */
    @Expose
    @SerializedName("messages")
    private ArrayList<MessagesModel> conversation_set = new ArrayList<MessagesModel>();


    /**
     * String concatenation turns a null id into the text "null" rather than throwing.
     */
    public String getId() {
        return id + "";
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ArrayList<MessagesModel> getConversation_set() {
        return conversation_set;
    }

    public void setConversation_set(ArrayList<MessagesModel> conversation_set) {
        this.conversation_set = conversation_set;
    }

    public UserModel getTo_user() {
        return to_user;
    }

    public void setTo_user(UserModel to_user) {
        this.to_user = to_user;
    }

    public Boolean getIs_closed() {
        return is_closed;
    }

    public void setIs_closed(Boolean is_closed) {
        this.is_closed = is_closed;
    }

    public UserModel getFrom_user() {
        return from_user;
    }

    /**
     * If from_user's id is 7 and loginId is 7, returns to_user; for any other loginId it returns
     * from_user. The from_user and its id must be non-null, or this throws.
     */
    public UserModel getSenderName(Integer loginId) {
        if (from_user.getId().equals(loginId)) {
            return to_user;
        } else {
            return from_user;
        }
    }

    public void setFrom_user(UserModel from_user) {
        this.from_user = from_user;
    }
}

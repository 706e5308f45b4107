/*
 * Holds a chat message summary from the server: sender and receiver, a system flag, an unseen
 * count and a creation time.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessagesModel implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("is_from_system")
    private Boolean is_from_system;

    /**
     * Read from "not_seen_count"; as a primitive it becomes 0 when the key is absent.
     */
    @Expose
    @SerializedName("not_seen_count")
    private int count;

    @Expose
    @SerializedName("to_user")
    private UserModel to_user;

    @Expose
    @SerializedName("from_user")
    private UserModel from_user;

    @Expose
    @SerializedName("created_at")
    private String created_at;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A null id yields the text "null" instead of throwing.
     */
    public String getId() {
        return id + "";
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public UserModel getTo_user() {
        return to_user;
    }

    public void setTo_user(UserModel to_user) {
        this.to_user = to_user;
    }


    public UserModel getFrom_user() {
        return from_user;
    }

    public void setFrom_user(UserModel from_user) {
        this.from_user = from_user;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Boxed Boolean, so an absent key gives null and a direct if-test on it throws.
     */
    public Boolean getIs_from_system() {
        return is_from_system;
    }

    public void setIs_from_system(Boolean is_from_system) {
        this.is_from_system = is_from_system;
    }
}

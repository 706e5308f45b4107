/*
 * Gson-mapped keyword holding one word from the word key; null when absent.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Keyword implements Serializable {

    @SerializedName("word")
    @Expose
    private String word;

    public String getWord() {
        return word;
    }
}

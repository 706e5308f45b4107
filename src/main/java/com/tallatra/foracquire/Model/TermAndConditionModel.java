/*
 * Gson-mapped holder for four text entries, each parsed into a TermModel from the JSON key that
 * matches its field name: about, terms, policy and pledges. Any key missing from the response
 * leaves its field null, so callers must check each getter's result. Being Serializable, it can
 * pass through Java serialization whole, provided TermModel is serializable too.
 */
package com.tallatra.foracquire.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermAndConditionModel implements Serializable {

    @SerializedName("about")
    @Expose
    private TermModel about;

    @SerializedName("terms")
    @Expose
    private TermModel terms;

    @SerializedName("policy")
    @Expose
    private TermModel policy;

    @SerializedName("pledges")
    @Expose
    private TermModel pledges;

    public TermModel getAbout() {
        return about;
    }

    public void setAbout(TermModel about) {
        this.about = about;
    }

    public TermModel getTerms() {
        return terms;
    }

    public void setTerms(TermModel terms) {
        this.terms = terms;
    }

    public TermModel getPolicy() {
        return policy;
    }

    public void setPolicy(TermModel policy) {
        this.policy = policy;
    }

    public TermModel getPledges() {
        return pledges;
    }

    public void setPledges(TermModel pledges) {
        this.pledges = pledges;
    }
}

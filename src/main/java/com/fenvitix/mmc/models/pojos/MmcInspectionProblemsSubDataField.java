/*
 * One device group as Gson reads it: id, a type string, a title and the list of its problems, each
 * a MmcInspectionProblemsSubDataSubs.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MmcInspectionProblemsSubDataField implements Serializable {

    private static final long serialVersionUID = -7153092950211698374L;
    /**
     * Boxed, so null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * "laptop", "projector" or "dongle".
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null rather than empty when the group arrives without a subs key, so check before iterating.
     */
    @SerializedName("subs")
    @Expose
    private List<MmcInspectionProblemsSubDataSubs> subs = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MmcInspectionProblemsSubDataSubs> getSubs() {
        return subs;
    }

    public void setSubs(List<MmcInspectionProblemsSubDataSubs> subs) {
        this.subs = subs;
    }
}

/*
 * One checklist question as Gson reads it: id, title and its points as
 * MmcInspectionQuestionsSubDataSubs; unlike a problem group it has no type field.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MmcInspectionQuestionsSubDataField implements Serializable {

    private static final long serialVersionUID = 5207602715383977941L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null, not empty, when the question arrives without subs.
     */
    @SerializedName("subs")
    @Expose
    private List<MmcInspectionQuestionsSubDataSubs> subs = null;

    public Integer getId() {
        return id;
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

    public List<MmcInspectionQuestionsSubDataSubs> getSubs() {
        return subs;
    }

    public void setSubs(List<MmcInspectionQuestionsSubDataSubs> subs) {
        this.subs = subs;
    }
}

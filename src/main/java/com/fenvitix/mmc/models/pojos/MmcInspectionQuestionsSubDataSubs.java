/*
 * One tickable point of a question, holding only an id and a title.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MmcInspectionQuestionsSubDataSubs implements Serializable {

    private static final long serialVersionUID = 9181404862076339930L;
    /**
     * Boxed, so null when absent; unboxing it then throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;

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
}

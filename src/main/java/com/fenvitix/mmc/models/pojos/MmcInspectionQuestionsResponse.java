/*
 * Holds the class observation checklist reply: status, server message and the questions in fields,
 * each a MmcInspectionQuestionsSubDataField whose subs hold the points. Gson fills it from the
 * keys in @SerializedName.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The class observation checklist: each field is a question and its subs are the points to tick.
 */
public class MmcInspectionQuestionsResponse implements Serializable {

    /**
     * Fixed so Java serialization accepts stored copies after compatible field changes.
     */
    private static final long serialVersionUID = 7281574073434817715L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no fields key; check before iterating.
     */
    @SerializedName("fields")
    @Expose
    private List<MmcInspectionQuestionsSubDataField> fields = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MmcInspectionQuestionsSubDataField> getFields() {
        return fields;
    }

    public void setFields(List<MmcInspectionQuestionsSubDataField> fields) {
        this.fields = fields;
    }
}

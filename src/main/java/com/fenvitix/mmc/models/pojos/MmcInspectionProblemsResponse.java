/*
 * Holds the instrument checklist reply: status, server message and the device groups in fields,
 * each a MmcInspectionProblemsSubDataField whose subs hold the problems. Gson fills it from the
 * keys in @SerializedName.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The instrument problem checklist: each field is one device group and its subs are the problems.
 */
public class MmcInspectionProblemsResponse implements Serializable {

    /**
     * Fixed so Java serialization accepts stored copies after compatible field changes.
     */
    private static final long serialVersionUID = -6092709827777255353L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no fields key; check before iterating the groups.
     */
    @SerializedName("fields")
    @Expose
    private List<MmcInspectionProblemsSubDataField> fields = null;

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

    public List<MmcInspectionProblemsSubDataField> getFields() {
        return fields;
    }

    public void setFields(List<MmcInspectionProblemsSubDataField> fields) {
        this.fields = fields;
    }
}

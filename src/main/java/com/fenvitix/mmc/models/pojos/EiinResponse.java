/*
 * Holds the Gson-read body of mmc/institute_by_eiin: a status code, a message and one
 * EiinResponseSubData object under "data". Each field comes from its annotated key and is null
 * when that key is missing.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of mmc/institute_by_eiin.
 */
public class EiinResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -6613374596017638074L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a single object, not a list. It is null when the body has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private EiinResponseSubData data;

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

    public EiinResponseSubData getData() {
        return data;
    }

    public void setData(EiinResponseSubData data) {
        this.data = data;
    }
}

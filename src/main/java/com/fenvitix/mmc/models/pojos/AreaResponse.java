/*
 * Holds the Gson-read body of a divisions, zillas or upazillas response: a status code, a message
 * and a list of AreaResponseSubData entries under "data". Each field is filled from the JSON key
 * named in its annotation and stays null when that key is missing.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A list of divisions, zillas or upazillas.
 */
public class AreaResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization compatible across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -3034391345327088156L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * data starts null and stays null if the body has no "data" key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<AreaResponseSubData> data = null;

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

    public List<AreaResponseSubData> getData() {
        return data;
    }

    public void setData(List<AreaResponseSubData> data) {
        this.data = data;
    }
}

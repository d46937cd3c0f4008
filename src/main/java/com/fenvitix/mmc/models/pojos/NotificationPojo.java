/*
 * Gson fills error and message from the JSON body, and the class carries no logic of its own.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of mmc/daily_report/{id}. Callers negate error, so it must be present.
 */
public class NotificationPojo implements Serializable {

    private static final long serialVersionUID = -6624625754411290495L;
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

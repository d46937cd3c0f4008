/*
 * Holds the reply for one opened thread: status, server message, the thread subject once at the
 * top level, and its entries in data, each a GetMessageViewSubData read by Gson.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetMessageViewResponse implements Serializable {

    private static final long serialVersionUID = -1393478119729560025L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The subject lives only here, because GetMessageViewSubData has no subject field; a screen
     * showing entries must take it from this object.
     */
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Null, not empty, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<GetMessageViewSubData> data = null;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<GetMessageViewSubData> getData() {
        return data;
    }

    public void setData(List<GetMessageViewSubData> data) {
        this.data = data;
    }
}

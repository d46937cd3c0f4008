/*
 * Holds the notice list reply: status, server message and the notices in data, each a
 * GetNoticeSubData, filled by Gson from the keys named in @SerializedName.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetNoticeResponse implements Serializable {

    private static final long serialVersionUID = 6556446689746009462L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not an empty list, when the reply carries no data key.
     */
    @SerializedName("data")
    @Expose
    private List<GetNoticeSubData> data = null;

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

    public List<GetNoticeSubData> getData() {
        return data;
    }

    public void setData(List<GetNoticeSubData> data) {
        this.data = data;
    }
}

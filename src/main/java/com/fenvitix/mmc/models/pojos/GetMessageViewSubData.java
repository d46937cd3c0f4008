/*
 * Carries one thread entry as Gson reads it: entry id, sender id and name, text and creation time,
 * each mapped from the key in @SerializedName. All values are boxed or String, so an omitted key
 * reads as null.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a message thread, the first message or a reply.
 */
public class GetMessageViewSubData implements Serializable {

    /**
     * Fixed so Java serialization accepts stored copies after compatible field changes.
     */
    private static final long serialVersionUID = -506061546871245222L;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Integer, so check for null before unboxing or comparing with an int id.
     */
    @SerializedName("sender_id")
    @Expose
    private Integer senderId;
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Raw server text; parse it before any date arithmetic or ordering.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}

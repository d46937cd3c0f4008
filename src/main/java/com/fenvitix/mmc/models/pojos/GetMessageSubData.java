/*
 * Carries one thread's values as Gson reads them: id, subject, text, sender id and name, receiver
 * name and creation time, each mapped from the snake_case key in @SerializedName. Every field is
 * boxed or a String, so any key the server omits leaves that field null.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message thread of the inbox or the sent list.
 */
public class GetMessageSubData implements Serializable {

    /**
     * Fixed so Java serialization keeps reading stored copies after compatible field changes;
     * changing the number makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 7691837543905295158L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Maps sender_id; as an Integer it is null when absent, so unboxing it or comparing with ==
     * against an int throws a NullPointerException in that case.
     */
    @SerializedName("sender_id")
    @Expose
    private Integer senderId;
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    @SerializedName("receiver_name")
    @Expose
    private String receiverName;
    /**
     * Kept as the server's text; nothing here parses it, so sorting or reformatting must parse it
     * first.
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}

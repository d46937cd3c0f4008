/*
 * Holds the three values of the picture-upload reply, status, message and photo, each boxed or
 * String so that an omitted key reads as null.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of my/profile_picture; photo is the URL of the stored picture.
 */
public class GetProfileUpdateResponse implements Serializable {

    private static final long serialVersionUID = -6253438417090454437L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no photo key, so check it before loading it as an image.
     */
    @SerializedName("photo")
    @Expose
    private String photo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

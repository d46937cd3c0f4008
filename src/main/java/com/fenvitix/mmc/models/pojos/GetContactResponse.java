/*
 * Holds the Gson-read body of a contact response: a status code and message, then mobile, phone,
 * email and address, all as top-level keys rather than under a "data" object. Each field comes
 * from the key named in its annotation and stays null when that key is missing.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implemented as Serializable so the whole response can be written with Java serialization.
 */
public class GetContactResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 158092847045414605L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * mobile and phone are kept as text, as read from the JSON, and are not checked or parsed.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Carries one notice as Gson reads it: id, title, an HTML description and the creation time, each
 * mapped from the key in @SerializedName. Every field is boxed or String, so an omitted key reads
 * as null.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetNoticeSubData implements Serializable {

    private static final long serialVersionUID = -6890707648131396650L;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Plain title text, unlike description, which holds HTML.
     */
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * HTML text; line breaks may come as \r\n.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the server's string; nothing here parses it into a date.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}

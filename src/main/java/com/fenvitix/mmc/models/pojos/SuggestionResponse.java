/*
 * Holds the one "name" key of a JSON object, filled by Gson and read or replaced through the two
 * accessors.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestionResponse implements Serializable {

    private static final long serialVersionUID = 7719751610558938745L;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

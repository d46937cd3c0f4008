package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A photo of an inspection report; name is the image URL.
 */
public class MonthlyInstrumentInspectionReportsResponseDataReportAttachment implements Serializable {

    private static final long serialVersionUID = 8628559007031691034L;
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

/*
 * Gson maps a problem group's "name" and its "values" string array onto two fields, and the
 * accessors pass them through unchanged.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One problem group of an inspection report: its name and the ticked problems.
 */
public class MonthlyInstrumentInspectionReportsResponseDataReportProblem implements Serializable {

    private static final long serialVersionUID = -6318204861421624996L;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("values")
    @Expose
    private List<String> values = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}

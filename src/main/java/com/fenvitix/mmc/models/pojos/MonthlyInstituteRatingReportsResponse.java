/*
 * Holds the monthly class observation report reply: status, message, two counters named today and
 * month, and the reports grouped by date in data. Each group is a
 * MonthlyInstituteRatingReportsResponseData read by Gson.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MonthlyInstituteRatingReportsResponse implements Serializable {

    /**
     * Fixed so Java serialization accepts stored copies after compatible field changes.
     */
    private static final long serialVersionUID = 1150839691789098209L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Both counters are boxed Integer, so each is null when its key is absent; the class does not
     * relate them to the groups in data.
     */
    @SerializedName("today")
    @Expose
    private Integer today;
    @SerializedName("month")
    @Expose
    private Integer month;
    /**
     * Null rather than empty when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<MonthlyInstituteRatingReportsResponseData> data = null;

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

    public Integer getToday() {
        return today;
    }

    public void setToday(Integer today) {
        this.today = today;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public List<MonthlyInstituteRatingReportsResponseData> getData() {
        return data;
    }

    public void setData(List<MonthlyInstituteRatingReportsResponseData> data) {
        this.data = data;
    }
}

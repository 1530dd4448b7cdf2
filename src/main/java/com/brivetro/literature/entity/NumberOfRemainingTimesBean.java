/*
 * Holds the single ocr_times count parsed by Gson. The Integer stays null when the key is missing
 * or null.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

public class NumberOfRemainingTimesBean {

    @SerializedName("ocr_times")
    private Integer ocrTimes;

    public Integer getOcrTimes() {
        return ocrTimes;
    }

    public void setOcrTimes(Integer ocrTimes) {
        this.ocrTimes = ocrTimes;
    }
}

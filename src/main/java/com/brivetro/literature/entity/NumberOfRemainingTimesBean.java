package com.brivetro.literature.entity;

import c.b.c.w.c_2;

public class NumberOfRemainingTimesBean {

    /**
     * Integer, so it is null when never set, and unboxing it then throws NullPointerException.
     */
    @c_2("ocr_times")
    private Integer ocrTimes;

    public Integer getOcrTimes() {
        return ocrTimes;
    }

    public void setOcrTimes(Integer ocrTimes) {
        this.ocrTimes = ocrTimes;
    }
}

/*
 * Carries a status, message, numeric app_time and url from a response; with no annotations, Gson
 * matches each JSON key to the exact field name, so app_time keeps its underscore.
 */
package com.brivetro.literature.entity;

public class AppAuthBean {

    private String status;
    private String msg;
    private int app_time;
    private String url;

    public int getApp_time() {
        return app_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setApp_time(int app_time) {
        this.app_time = app_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Wraps string fields in single quotes and prints a null one as the text null, so unset values
     * remain visible in the output.
     */
    @Override
    public String toString() {
        return "AppAuthBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", app_time=" + app_time +
                ", url='" + url + '\'' +
                '}';
    }
}

/*
 * Pairs a HeaderEntity with a payload of any type T, each stored with a plain getter and setter.
 */
package com.brivetro.literature.data.base;

public class BaseRequestEntity<T> {

    private HeaderEntity header;

    private T data;

    public T getData() {
        return data;
    }

    public HeaderEntity getHeader() {
        return header;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }
}

package com.brivetro.literature.data.base;

/**
 * Answer of the encrypted path: status "1" with the AES-encrypted data in info, or status "0" with
 * the error text in info.
 */
public class BaseResponseEntity {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}

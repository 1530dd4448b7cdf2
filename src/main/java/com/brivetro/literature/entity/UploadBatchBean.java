package com.brivetro.literature.entity;

/**
 * OCR answer for one picture of a batch (cw/stu/batchOcr): the recognised text.
 */
public class UploadBatchBean {
    private String text;

    public String getText() {
        return text;
    }
}

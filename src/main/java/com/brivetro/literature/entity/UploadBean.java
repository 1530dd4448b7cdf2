package com.brivetro.literature.entity;

/**
 * OCR answer for one uploaded picture (cw/stu/ocr): the recognised text.
 */
public class UploadBean {
    private String text;

    public String getText() {
        return text;
    }
}

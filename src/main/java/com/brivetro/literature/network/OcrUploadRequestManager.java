package com.brivetro.literature.network;

import c.b.c.m;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

/**
 * Unlike most builders, these pass the body object itself to getPublicRequestBody instead of its
 * string form.
 */
public class OcrUploadRequestManager extends ObservableManager {

    /**
     * This names a single image.jpg in a fixed disk and folder. The batch variant sends an array
     * under file_names instead.
     */
    public RequestBody buildDefaultImageRequest() {
        m json = new m();
        try {
            json.a("file_name", "image.jpg");
            json.a("disk_name", "waiyutong-data");
            json.a("folder", "ocr/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    public RequestBody buildImageBatchRequest(String[] fileNames) {
        m json = new m();
        try {
            json.a("file_names", ObservableManager.arrayToJson(fileNames));
            json.a("disk_name", "waiyutong-data");
            json.a("folder", "ocr/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    /**
     * The type variants send only the file names and type, with no disk or folder.
     */
    public RequestBody buildImageTypeRequest(String fileName, String type) {
        m json = new m();
        try {
            json.a("file_name", fileName);
            json.a("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    public RequestBody buildImageBatchTypeRequest(String[] fileNames, String type) {
        m json = new m();
        try {
            json.a("file_names", ObservableManager.arrayToJson(fileNames));
            json.a("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }
}

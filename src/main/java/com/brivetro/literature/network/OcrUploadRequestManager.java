/*
 * Builds JSON bodies that describe OCR image files, passing the JsonObject itself, not its text,
 * to the inherited getPublicRequestBody. Two builders fix disk_name and folder to the same
 * constants and differ only in sending one file_name or a file_names array. The other two pair the
 * file name or names with a type given by the caller.
 */
package com.brivetro.literature.network;

import com.google.gson.JsonObject;

import com.brivetro.literature.data.base.ObservableManager;

import okhttp3.RequestBody;

public class OcrUploadRequestManager extends ObservableManager {

    /**
     * Every field is fixed, so each call names the file image.jpg in folder ocr/.
     */
    public RequestBody buildDefaultImageRequest() {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("file_name", "image.jpg");
            json.addProperty("disk_name", "waiyutong-data");
            json.addProperty("folder", "ocr/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    /**
     * file_names holds the array as converted by the inherited arrayToJson.
     */
    public RequestBody buildImageBatchRequest(String[] fileNames) {
        JsonObject json = new JsonObject();
        try {
            json.add("file_names", ObservableManager.arrayToJson(fileNames));
            json.addProperty("disk_name", "waiyutong-data");
            json.addProperty("folder", "ocr/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    public RequestBody buildImageTypeRequest(String fileName, String type) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("file_name", fileName);
            json.addProperty("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }

    public RequestBody buildImageBatchTypeRequest(String[] fileNames, String type) {
        JsonObject json = new JsonObject();
        try {
            json.add("file_names", ObservableManager.arrayToJson(fileNames));
            json.addProperty("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPublicRequestBody(json);
    }
}

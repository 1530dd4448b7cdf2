/*
 * Wraps a JSON reply whose adImages array Gson decodes into a list of AdImages entries, plus two
 * underscore-prefixed text values mapped into ip and server. Both classes are plain holders:
 * accessors read and write fields directly, and the list is returned without copying.
 */
package com.brivetro.literature.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAdvertisingInUseBean {
    /**
     * Stays null when the key is absent, so callers must check before iterating; an empty JSON
     * array gives an empty list instead.
     */
    @SerializedName("adImages")
    private List<AdImages> adImages;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public List<AdImages> getAdImages() {
        return adImages;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setAdImages(List<AdImages> adImages) {
        this.adImages = adImages;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Static, so Gson can construct entries without an enclosing instance; every identifier here
     * is kept as a String, holding the text the server sends.
     */
    public static class AdImages {
        @SerializedName("id")
        private String id;
        @SerializedName("ad_id")
        private String adId;
        @SerializedName("port_type")
        private String portType;
        @SerializedName("image_name")
        private String imageName;
        @SerializedName("image_ext")
        private String imageExt;
        @SerializedName("image_url")
        private String imageUrl;
        private String url;

        public String getAdId() {
            return adId;
        }

        public String getId() {
            return id;
        }

        public String getImageExt() {
            return imageExt;
        }

        public String getImageName() {
            return imageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPortType() {
            return portType;
        }

        public String getUrl() {
            return url;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageExt(String imageExt) {
            this.imageExt = imageExt;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPortType(String portType) {
            this.portType = portType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

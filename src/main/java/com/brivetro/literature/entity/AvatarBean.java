package com.brivetro.literature.entity;

/**
 * One avatar of a group, built by AvatarUtils. imageUrl holds the drawable resource id of the
 * picture, not a URL.
 */
public class AvatarBean {
    private int id;
    private int imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }
}

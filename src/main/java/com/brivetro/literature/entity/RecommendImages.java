package com.brivetro.literature.entity;

/**
 * One activity banner of the recommendation page, built in code: a drawable and its title.
 */
public class RecommendImages {
    private int id;
    private int drawable;
    private String title;

    public RecommendImages(int id, int drawable, String title) {
        this.id = id;
        this.drawable = drawable;
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }
}

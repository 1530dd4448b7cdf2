/*
 * Immutable holder for one study menu entry: the constructor sets type, name, content and image
 * resource once, and the getters only read them back, since the class has no setters.
 */
package com.brivetro.literature.entity;

/**
 * One entry of the study garden menu, built in code.
 */
public class MyStudyBean {
    private int type;
    private String name;
    private String content;
    private int imageResource;

    public MyStudyBean(int type, String name, String content, int imageResource) {
        this.type = type;
        this.name = name;
        this.content = content;
        this.imageResource = imageResource;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getImageResource() {
        return imageResource;
    }
}

package com.brivetro.literature.entity;

/**
 * Grade entry built in code from an id, a display name and an image reference. None of its fields
 * carries a SerializedName key.
 */
public class WindowBean {
    private int id;

    /*
    小学：就是1-6年级
    初中：1-3年级
    高中：1-3年级
    * */
    private String name;

    /**
     * drawable is boxed, so it can be null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer drawable;

    public WindowBean(int id, String name, Integer drawable) {
        this.id = id;
        this.name = name;
        this.drawable = drawable;
    }

    public Integer getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDrawable(Integer drawable) {
        this.drawable = drawable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

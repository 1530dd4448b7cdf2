/*
 * Holds one avatar group's id, name and image value as plain fields, set through the constructor
 * and changeable through setters.
 */
package com.brivetro.literature.entity;

public class AvatarGroupBean {
    private int id;
    private String group_name;
    private int group_image;

    /**
     * The only constructor, so every instance needs all three values. The primitive ints mean id
     * and group_image can never be null.
     */
    public AvatarGroupBean(int id, String group_name, int group_image) {
        this.id = id;
        this.group_name = group_name;
        this.group_image = group_image;
    }

    public int getGroup_image() {
        return group_image;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getId() {
        return id;
    }

    public void setGroup_image(int group_image) {
        this.group_image = group_image;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId(int id) {
        this.id = id;
    }
}

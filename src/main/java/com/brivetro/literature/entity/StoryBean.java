package com.brivetro.literature.entity;

/**
 * One story type tab of the story page: its name, its index and whether it is selected.
 */
public class StoryBean {
    private String storyName;
    private int storyId;
    private boolean select;

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

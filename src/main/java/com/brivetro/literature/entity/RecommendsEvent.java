package com.brivetro.literature.entity;

/**
 * Asks the interactive reading page to show the story of a theme and to select the tab with the
 * given name. position is not set by the sender and stays 0.
 */
public class RecommendsEvent {
    private int themeId;
    private String name;
    private int position;

    public RecommendsEvent(int themeId, String name) {
        this.themeId = themeId;
        this.name = name;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Holds a level number, a display name and a selection flag, all set through the constructor and
 * each changeable later by its setter.
 */
package com.brivetro.literature.entity;

public class MandarinLevelBean {
    private int level;
    private String levelName;
    /**
     * Plain mutable state; selecting one instance never clears the flag on any other.
     */
    private boolean isSelect;

    public MandarinLevelBean(int level, String levelName, boolean isSelect) {
        this.level = level;
        this.levelName = levelName;
        this.isSelect = isSelect;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

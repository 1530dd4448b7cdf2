/*
 * Holds an id, a name and a selection flag for one choice in a list. The three constructors set
 * the flag alone, set name and id, or set nothing. Any field a constructor skips keeps its
 * default: 0, null or false.
 */
package com.brivetro.literature.entity;

public class FanOutsideBean {

    /**
     * Capitalised field names; Gson would match them to JSON keys spelled the same way under its
     * default naming, so renaming them changes that mapping.
     */
    private int Id;
    private String Name;
    private boolean isSelect;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets only the flag; Id stays 0 and Name stays null.
     */
    public FanOutsideBean(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Leaves isSelect false, so an item built this way starts out unselected.
     */
    public FanOutsideBean(String name, int id) {
        Name = name;
        Id = id;
    }

    /**
     * Explicit no-argument constructor, needed because the other constructors remove the implicit
     * one.
     */
    public FanOutsideBean() {

    }
}

package com.brivetro.literature.data.base;

import com.google.gson.annotations.SerializedName;

/**
 * The "meta" paging object of a list answer. Without one, JsonParseHelper uses a new MetaPage,
 * whose 0 pages end any paging.
 */
public class MetaPage {
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("last_page")
    private int lastPage;

    public int getLastPage() {
        return lastPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}

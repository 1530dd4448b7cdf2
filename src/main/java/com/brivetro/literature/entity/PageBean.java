/*
 * Pairs one page of results of any type T with its MetaPage paging data; both are plain fields
 * that are set and read without checks.
 */
package com.brivetro.literature.entity;

import com.brivetro.literature.data.base.MetaPage;

public class PageBean<T> {

    private T list;

    private MetaPage metaPage;

    public T getList() {
        return list;
    }

    public MetaPage getMetaPage() {
        return metaPage;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setMetaPage(MetaPage metaPage) {
        this.metaPage = metaPage;
    }
}

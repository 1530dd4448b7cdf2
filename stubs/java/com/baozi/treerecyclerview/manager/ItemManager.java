// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.manager;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Changes the rows of an adapter and tells the adapter about it.
 */
public class ItemManager<T> {

    private final BaseRecyclerAdapter<T> adapter;

    public ItemManager(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    /** Shows these items in place of the current ones. */
    public void replaceAllItem(List<T> items) {
        adapter.getData().clear();
        adapter.getData().addAll(items);
        notifyDataChanged();
    }

    /** Inserts rows at this position. */
    public void addItems(int position, List<T> items) {
        adapter.getData().addAll(position, items);
        adapter.notifyItemRangeInserted(position, items.size());
    }

    /** Removes these rows, which follow each other from position on. */
    public void removeItems(int position, int count) {
        adapter.getData().subList(position, position + count).clear();
        adapter.notifyItemRangeRemoved(position, count);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
}

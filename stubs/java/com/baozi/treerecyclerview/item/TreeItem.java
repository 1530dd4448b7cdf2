// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.manager.ItemManager;

/**
 * One row of a tree list, built around its data bean.
 */
public abstract class TreeItem<D> {

    protected D data;
    private TreeItemGroup parentItem;
    private ItemManager<TreeItem> itemManager;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /** The group this item is a child of, or null at the top level. */
    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** The manager of the adapter that shows this item, once it has been shown. */
    public ItemManager<TreeItem> getItemManager() {
        return itemManager;
    }

    public void setItemManager(ItemManager<TreeItem> itemManager) {
        this.itemManager = itemManager;
    }

    /** The layout this row is inflated from. */
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder viewHolder);

    /** Offsets around this row; none unless an item overrides it. */
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }
}

// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.item;

import androidx.annotation.Nullable;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree row with child rows, which are shown under it while it is expanded.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private boolean expand;
    private List<TreeItem> child;

    /** Sets the data and builds the children from it with initChild. */
    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChild(data);
    }

    /** The child items for this data, or null for none. */
    @Nullable
    protected abstract List<TreeItem> initChild(D data);

    @Nullable
    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    /** Whether a tap on this row expands or collapses it when the adapter has no click listener. */
    public boolean isCanExpand() {
        return true;
    }

    /**
     * Expands or collapses this group. While it is shown in an adapter, its children (and theirs,
     * where expanded) are added under it or removed.
     */
    public final void setExpand(boolean expand) {
        if (this.expand == expand) {
            return;
        }
        this.expand = expand;
        ItemManager<TreeItem> itemManager = getItemManager();
        if (itemManager == null) {
            return;
        }
        int position = itemManager.getAdapter().getData().indexOf(this);
        if (position < 0) {
            return;
        }
        List<TreeItem> shown = new ArrayList<>();
        addShownChildren(this, shown);
        if (expand) {
            for (TreeItem item : shown) {
                item.setItemManager(itemManager);
            }
            itemManager.addItems(position + 1, shown);
        } else {
            itemManager.removeItems(position + 1, shown.size());
        }
    }

    private static void addShownChildren(TreeItemGroup group, List<TreeItem> out) {
        List<TreeItem> children = group.getChild();
        if (children == null) {
            return;
        }
        for (TreeItem item : children) {
            out.add(item);
            if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
                addShownChildren((TreeItemGroup) item, out);
            }
        }
    }
}

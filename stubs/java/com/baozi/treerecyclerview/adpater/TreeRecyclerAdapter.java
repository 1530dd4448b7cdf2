// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.List;

/**
 * Shows TreeItems as a flat list, each group followed by its children while it is expanded. Every
 * row takes the full width of a grid. Without a click listener, a tap on a group that can expand
 * expands or collapses it; with one, the listener decides.
 */
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {

    private final TreeRecyclerType type;

    private final RecyclerView.ItemDecoration itemOffsets = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                getData(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
            }
        }
    };

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
        setItemManager(new ItemManager<TreeItem>(this) {
            @Override
            public void replaceAllItem(List<TreeItem> items) {
                getData().clear();
                for (TreeItem item : items) {
                    addShown(item);
                }
                notifyDataChanged();
            }
        });
    }

    /**
     * Adds the item and, where it is an expanded group, its children. SHOW_ALL expands and
     * SHOW_DEFAULT collapses each group reached; SHOW_EXPAND keeps the groups' own state.
     */
    private void addShown(TreeItem item) {
        if (item instanceof TreeItemGroup && type != TreeRecyclerType.SHOW_EXPAND) {
            ((TreeItemGroup) item).setExpand(type == TreeRecyclerType.SHOW_ALL);
        }
        getData().add(item);
        item.setItemManager(getItemManager());
        if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) {
            List<TreeItem> children = ((TreeItemGroup) item).getChild();
            if (children != null) {
                for (TreeItem child : children) {
                    addShown(child);
                }
            }
        }
    }

    @Override
    protected int getLayoutId(int position) {
        return getData(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        getData(position).onBindViewHolder(holder);
    }

    @Override
    protected void onItemClick(@NonNull ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            super.onItemClick(holder, position);
            return;
        }
        TreeItem item = getData(position);
        if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isCanExpand()) {
            TreeItemGroup group = (TreeItemGroup) item;
            group.setExpand(!group.isExpand());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return grid.getSpanCount();
                }
            });
        }
        recyclerView.addItemDecoration(itemOffsets);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(itemOffsets);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}

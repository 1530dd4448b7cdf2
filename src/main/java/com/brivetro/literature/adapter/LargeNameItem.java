/*
 * Builds a tree node for a top-level directory of a book's contents, showing the directory's name
 * in a single row. The node always reports itself as expandable. When asked for its children, it
 * builds them from the directory's smaller entries and expands each of them too, so the whole tree
 * opens fully without taps.
 */
package com.brivetro.literature.adapter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.TreeItem;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.CwBooksByBookIdBean;

import java.util.List;

public class LargeNameItem extends TreeItemGroup<CwBooksByBookIdBean.DirectoriesBean> {

    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Nullable
    @Override
    protected List<TreeItem> initChild(CwBooksByBookIdBean.DirectoriesBean entity) {
        // The group marks itself expanded before building children, so they are listed as soon as
        // the node is shown.
        setExpand(true);
        List<TreeItem> list = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(entity.getSmalls(), this);
        for (int i = 0; i < list.size(); i++) {
            ((TreeItemGroup) list.get(i)).setExpand(true);
        }
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contents_mark_large;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        viewHolder.setText(R.id.item_left_text, data.getName());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect,layoutParams,position);
        // Replaces the bottom offset set by super with a 1-pixel gap below this row.
        outRect.bottom = 1;
    }
}

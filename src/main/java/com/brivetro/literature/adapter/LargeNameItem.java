package com.brivetro.literature.adapter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.b;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.CwBooksByBookIdBean;

import java.util.List;

/**
 * Tree group for one directory entry; its children are built from entity.getSmalls().
 */
public class LargeNameItem extends TreeItemGroup<CwBooksByBookIdBean.DirectoriesBean> {

    @Override
    public boolean g() {
        return true;
    }

    @Nullable
    @Override
    protected List<b> b(CwBooksByBookIdBean.DirectoriesBean entity) {
        b(true);
        // Every child is cast to TreeItemGroup below, so getSmalls() must only yield group items,
        // or a ClassCastException is thrown.
        List<b> list = com.baozi.treerecyclerview.b.b.a(entity.getSmalls(), this);
        for (int i = 0; i < list.size(); i++) {
            ((TreeItemGroup) list.get(i)).b(true);
        }
        return list;
    }

    @Override
    public int c() {
        return R.layout.item_contents_mark_large;
    }

    @Override
    public void a(@NonNull ViewHolder viewHolder) {
        viewHolder.a(R.id.item_left_text, a_4.getName());
    }

    @Override
    public void a(@NonNull Rect outRect,RecyclerView.LayoutParams layoutParams, int position) {
        super.a(outRect,layoutParams,position);
        // After the parent's offsets, the bottom inset is forced to 1 px, leaving a one-pixel gap
        // under each row.
        outRect.bottom = 1;
    }
}

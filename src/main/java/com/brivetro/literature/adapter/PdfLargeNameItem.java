/*
 * Top level of the PDF directory tree. Each node shows a book directory's name and builds child
 * items from its small sections through ItemHelperFactory. It forces itself and every child open,
 * so the whole tree appears without taps. Its rows get a 1-pixel bottom offset.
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
import com.brivetro.literature.entity.CwBooksDirectoriesByBookIdBean;

import java.util.List;

public class PdfLargeNameItem extends TreeItemGroup<CwBooksDirectoriesByBookIdBean> {

    @Nullable
    @Override
    protected List<TreeItem> initChild(CwBooksDirectoriesByBookIdBean o) {
        setExpand(true);
        //返回小节点列表
        List<TreeItem> result= com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(o.getSmalls(), this);
        // The cast requires every item the factory builds from a small section to be a
        // TreeItemGroup; any other item type would throw ClassCastException here.
        for(int i=0;i<result.size();++i){
            ((TreeItemGroup)result.get(i)).setExpand(true);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_large_text, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.pdf_large_name_item;
    }


    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int itemPosition) {
        super.getItemOffsets(outRect, params, itemPosition);
        // Only the bottom offset is changed, after the superclass has filled in its own values.
        outRect.bottom = 1;
    }
}

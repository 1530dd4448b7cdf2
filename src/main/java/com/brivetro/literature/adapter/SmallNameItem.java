package com.brivetro.literature.adapter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.CwBooksByBookIdBean;

import java.util.List;

/**
 * Middle level of the journal directory tree for one SmallsBean. Its nodes are built from
 * getArticles().
 */
public class SmallNameItem extends TreeItemGroup<CwBooksByBookIdBean.DirectoriesBean.SmallsBean> {

    @Nullable
    @Override
    protected List<TreeItem> initChild(CwBooksByBookIdBean.DirectoriesBean.SmallsBean smallsBean) {
        setExpand(true);
        //返回文章节点列表
        return ItemHelperFactory.createItems(smallsBean.getArticles(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.item_small_text, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contents_mark_small;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int itemPosition) {
        super.getItemOffsets(outRect, params, itemPosition);
        // Top is set to 1 after the super call, leaving a one-pixel gap above each row.
        outRect.top = 1;
    }
}

/*
 * Middle level of the PDF directory tree. Each node shows a small section's name and builds its
 * article children through ItemHelperFactory, starting expanded. Its rows get a 1-pixel top
 * offset.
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

public class PdfSmallNameItem extends TreeItemGroup<CwBooksDirectoriesByBookIdBean.SmallsBean> {

    @Nullable
    @Override
    protected List<TreeItem> initChild(CwBooksDirectoriesByBookIdBean.SmallsBean CwBooksDirectoriesByBookIdBean) {
        // Set before the children are built, so the section opens with its articles already
        // visible.
        setExpand(true);
        //返回文章节点列表
        return com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(CwBooksDirectoriesByBookIdBean.getArticles(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_small_text, data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.pdf_small_name_item;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int itemPosition) {
        super.getItemOffsets(outRect, params, itemPosition);
        // Only the top offset is changed, after the superclass has filled in its own values.
        outRect.top = 1;
    }
}

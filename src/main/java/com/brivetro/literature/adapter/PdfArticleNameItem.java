/*
 * Renders one article row in a PDF directory tree. The row shows the article name with its author
 * in full-width parentheses, and the PDF start page beside it. The node adds no child items
 * beneath itself. Text colours depend on the bean's clicked flag.
 */
package com.brivetro.literature.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.TreeItem;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.CwBooksDirectoriesByBookIdBean;

import java.util.List;

public class PdfArticleNameItem extends TreeItemGroup<CwBooksDirectoriesByBookIdBean.SmallsBean.ArticlesBean> {

    @Nullable
    @Override
    protected List<TreeItem> initChild(CwBooksDirectoriesByBookIdBean.SmallsBean.ArticlesBean CwBooksDirectoriesByBookIdBean) {
        // Marked expanded even though it returns no children, so the tree never treats it as a
        // collapsed group.
        setExpand(true);

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.article_name, data.getName() + "（" + data.getAuthorName() + "）");
        holder.setText(R.id.page_tv, String.valueOf(data.getPdfStart()));
        // isClicked chooses between two colour pairs, one colour for the name and one for the
        // page. The flag lives on the data bean, so the highlight follows the article through
        // rebinds.
        if (data.isClicked()){
            holder.setTextColor(R.id.article_name,Color.parseColor("#00C7E4"));
            holder.setTextColor(R.id.page_tv,Color.parseColor("#00C4E0"));
        }else {
            holder.setTextColor(R.id.article_name,Color.parseColor("#666666"));
            holder.setTextColor(R.id.page_tv,Color.parseColor("#8F97A3"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pdf_article_item;
    }
}

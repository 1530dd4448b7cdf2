package com.brivetro.literature.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.b;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.CwBooksDirectoriesByBookIdBean;

import java.util.List;

/**
 * Article row of the PDF directory tree. It shows the article name with its author and its PDF
 * start page.
 */
public class PdfArticleNameItem extends TreeItemGroup<CwBooksDirectoriesByBookIdBean.SmallsBean.ArticlesBean> {

    @Nullable
    @Override
    protected List<b> b(CwBooksDirectoriesByBookIdBean.SmallsBean.ArticlesBean CwBooksDirectoriesByBookIdBean) {
        b(true);

        return null;
    }

    @Override
    public void a(@NonNull ViewHolder holder) {
        // Name "A", author "B" and pdfStart 12 show "A（B）" and "12".
        holder.a(R.id.article_name, a_4.getName() + "（" + a_4.getAuthorName() + "）");
        holder.a(R.id.page_tv, String.valueOf(a_4.getPdfStart()));
        // Both branches set colors on both views, so a recycled row never keeps the other state's
        // color.
        if (a_4.isClicked()){
            holder.a(R.id.article_name,Color.parseColor("#00C7E4"));
            holder.a(R.id.page_tv,Color.parseColor("#00C4E0"));
        }else {
            holder.a(R.id.article_name,Color.parseColor("#666666"));
            holder.a(R.id.page_tv,Color.parseColor("#8F97A3"));
        }
    }

    @Override
    public int c() {
        return R.layout.pdf_article_item;
    }
}

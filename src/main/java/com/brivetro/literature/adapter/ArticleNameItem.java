/*
 * Shows one article as a leaf row in a tree list. initChild marks it expanded with no children,
 * and binding fills in name with author, the start page, lock and page visibility, text colours
 * and a notes icon. Whether the article can be read comes from the grandparent directory item, not
 * from the article, so the item must sit two levels below a DirectoriesBean item. Tapping the key
 * view asks BookService for the student article by id and shows any error as a toast.
 */
package com.brivetro.literature.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.item.TreeItem;
import com.brivetro.literature.R;
import com.brivetro.literature.api.BookService;
import com.brivetro.literature.entity.CwBooksByBookIdBean;
import com.brivetro.literature.entity.CwStuArticlesByArticleIdBean;

import java.util.List;

public class ArticleNameItem extends TreeItemGroup<CwBooksByBookIdBean.DirectoriesBean.SmallsBean.ArticlesBean> {

    @Override
    @Nullable
    protected List<TreeItem> initChild(CwBooksByBookIdBean.DirectoriesBean.SmallsBean.ArticlesBean object) {
        // Expanded with a null child list, so this row never has nested items.
        setExpand(true);
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_article;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // The name is followed by the author in full-width parentheses; the page number shown is
        // the article's PDF start page.
        holder.setText(R.id.tv_book_name,data.getName()+ "（"+data.getAuthorName()+"）");
        holder.setText(R.id.tv_page,String.valueOf(data.getPdfStart()));

        // The cast assumes the object reached through getParentItem().getParentItem().getData() is a DirectoriesBean; anything
        // else throws ClassCastException.
        CwBooksByBookIdBean.DirectoriesBean directory=(CwBooksByBookIdBean.DirectoriesBean)getParentItem().getParentItem().getData();
        // A readable directory shows the page number and hides the lock. Otherwise the lock shows
        // and the page hides, for trial articles (isProbation 1) and others alike.
        if(directory.getCanRead()){
            //可以阅读
            //隐藏Vip控件
            holder.setVisible(R.id.iv_lock,false);
            //显示页码
            holder.setVisible(R.id.tv_page,true);
            //隐藏钥匙控件
            holder.setVisible(R.id.iv_key,false);
        } else{
            if(data.getIsProbation()==1){
                //试读
                //隐藏钥匙控件
                holder.setVisible(R.id.iv_key,false);
                //显示锁
                holder.setVisible(R.id.iv_lock,true);
                //隐藏页码
                holder.setVisible(R.id.tv_page,false);
            }else{
                //不可阅读
                //隐藏钥匙控件
                holder.setVisible(R.id.iv_key,false);
                //显示锁
                holder.setVisible(R.id.iv_lock,true);
                //隐藏页码
                holder.setVisible(R.id.tv_page,false);
            }
        }
        // The browsed check runs after this one and sets the same two views, so the colours chosen
        // by browsed state are the ones that remain.
        if(data.isClicked()){
            holder.setTextColor(R.id.tv_book_name, Color.parseColor("#B7B7B7"));
            holder.setTextColor(R.id.tv_page,Color.parseColor("#B7B7B7"));
        }else{
            holder.setTextColor(R.id.tv_book_name,Color.parseColor("#333333"));
            holder.setTextColor(R.id.tv_page,Color.parseColor("#8F97A3"));
        }

        if(data.isBrowsed()){
            holder.setTextColor(R.id.tv_book_name, Color.parseColor("#B7B7B7"));
            holder.setTextColor(R.id.tv_page,Color.parseColor("#B7B7B7"));
        }else{
            holder.setTextColor(R.id.tv_book_name,Color.parseColor("#333333"));
            holder.setTextColor(R.id.tv_page,Color.parseColor("#8F97A3"));
        }
        holder.setOnClickListener(R.id.iv_key, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article id becomes the request parameter, and a new BookService is built
                // with the directory's context on each tap.
                String text=String.valueOf(data.getId());
                BookService bookService=new BookService(directory.getContext());
                bookService.getStuArticle(text,new BookService.ArticleCallback(){
                    @Override
                    public void onArticleLoaded(CwStuArticlesByArticleIdBean article) {
                    }

                    @Override
                    public void onError(String error) {
                        // Errors surface as a short toast shown with the directory's context.
                        Toast.makeText(directory.getContext(),error,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Both branches set the notes icon, so a recycled row always reflects this article's
        // isHave_notes value.
        if(data.isHave_notes()){
            //显示笔记图标
            holder.setVisible(R.id.iv_notes,true);
        }else{
            //隐藏笔记图标
            holder.setVisible(R.id.iv_notes,false);
        }
    }
}

/*
 * Lists browsed articles in a RecyclerView, one row per ArticleBrowseBean, reading every shown
 * field from its getBrowseable() article. Binding sets a badge for books that can't be read and a
 * cycling column icon. It also adds image tags before the title for the notes, hot, new and
 * recommended flags, an info line, and a grey or dark title colour by browsed state. Taps are
 * passed out by row position: the action button goes to ButtonClickListener, and the row, through
 * SafeClickListener, goes to RowSelectListener after the article is marked clicked. Both listeners
 * are optional and set after construction. setItems swaps the list without notifying the adapter.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.ArticleBrowseBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;

import java.util.List;

public class ArticleBrowseRvAdapter extends RecyclerView.Adapter<ArticleBrowseRvAdapter.ViewHolder> {
    private Context context;
    private List<ArticleBrowseBean> items;
    private ButtonClickListener itemActionListener;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private RowSelectListener rowSelectListener;
    public ArticleBrowseRvAdapter(Context context, List<ArticleBrowseBean> items){
        this.context=context;
        this.items=items;
        this.inflater=LayoutInflater.from(context);
    }

    public void setItems(List<ArticleBrowseBean> items) {
        this.items = items;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching to the RecyclerView.
        View view=inflater.inflate(R.layout.item_browse,parent,false);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every value shown in the row comes from this nested article. A null browseable or book
        // throws NullPointerException here or just below.
        ArticleBrowseBean.ArticleBean articleBean=items.get(position).getBrowseable();
        //是否免费可以标志
        if(articleBean.getBook().getCanRead()){
            holder.freeBadge.setVisibility(View.GONE);
        }else{
            holder.freeBadge.setVisibility(View.VISIBLE);

            switch (articleBean.getIsProbation()){
                case 0:holder.freeBadge.setBackgroundResource(R.drawable.free_badge);break;
                case 1:holder.freeBadge.setBackgroundResource(R.drawable.trial_badge);break;
            }

        }
        //设置图标
        holder.coverImage.setImageResource(getColumnIconId(position+1));
        // Sets the title text first; the image tags added below are attached to this TagTextView.
        holder.titleText.setText(articleBean.getName());
        //设置是否有笔记
        if(items.get(position).getBrowseable().getHaveNotes()){
            // 设置left-drawable
            com.view.text.config.TagConfig tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
            // Each flag that is set adds one image tag to the title, in the order notes, hot, new,
            // recommended, each with a 2dp right margin converted to pixels. Notes is a boolean,
            // while the other three flags are compared with 1.
            tagDrawable.setImageResource(R.drawable.bookhaveanewpen);
            tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
            holder.titleText.addTag(tagDrawable);
        }
        //设置是否最火
        if(items.get(position).getBrowseable().getIsHot()==1){
            // 设置left-drawable
            com.view.text.config.TagConfig tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
            tagDrawable.setImageResource(R.drawable.hotiocn);
            tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
            holder.titleText.addTag(tagDrawable);
        }
        //设置最新
        if(items.get(position).getBrowseable().getIsNew()==1){
            // 设置left-drawable
            com.view.text.config.TagConfig tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
            tagDrawable.setImageResource(R.drawable.newiocn);
            tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
            holder.titleText.addTag(tagDrawable);
        }
        //设置推荐
        if(items.get(position).getBrowseable().getIsRecommend()==1){
            // 设置left-drawable
            com.view.text.config.TagConfig tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
            tagDrawable.setImageResource(R.drawable.recomponentocn);
            tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
            holder.titleText.addTag(tagDrawable);
        }
        // Type name and book name are joined with no separator, then two tabs come before the
        // author name.
        holder.infoText.setText(articleBean.getBook().getTypeName()+articleBean.getBook().getName()+"\t\t"+articleBean.getAuthorName());
        // Browsed articles get the grey title and others the dark one. The row click below sets
        // the colour again, this time by whether the book can be read.
        if(items.get(position).getBrowseable().getIsBrowsed()){
            holder.titleText.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.titleText.setTextColor(Color.parseColor("#1F1F1F"));
        }
        // Both listeners capture the bind-time position. The action button reports it only when a
        // ButtonClickListener has been set.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemActionListener != null){
                    itemActionListener.onActionClick(position);
                }
            }
        });
        // SafeClickListener routes taps to onValidClick or onRapidClick. Only valid taps act here,
        // and rapid ones do nothing.
        holder.rowLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // The clicked flag is set on the list's article before onSelected runs, so the
                // listener already sees it marked.
                items.get(position).getBrowseable().setClicked(true);
                if(items.get(position).getBrowseable().getBook().getCanRead()){
                    holder.titleText.setTextColor(Color.parseColor("#999999"));
                }else{
                    holder.titleText.setTextColor(Color.parseColor("#1F1F1F"));
                }
                if (rowSelectListener !=null){
                    rowSelectListener.onSelected(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return items==null?0:items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A single row type: the default implementation returns 0 for every position.
        return super.getItemViewType(position);
    }
    /**
     * Maps a one-based row number to drawable "column_works_N", subtracting 30 until N is at most
     * 30: 31 gives column_works_1, 61 gives column_works_1. getIdentifier returns 0 when no such drawable
     * exists.
     */
    public int getColumnIconId(int position){
        // Positions of 0 or below skip the loop and look up column_works_0 or a name with a
        // negative suffix.
        int id=position;
        while(id>30){
            id=id-30;
        }
        // getIdentifier looks up the drawable by name at run time within this app's package.
        int resId =context.getResources().getIdentifier("column_works_"+id, "drawable", context.getPackageName());
        return resId;
    }
    public void setItemActionListener(ButtonClickListener listener){
        this.itemActionListener=listener;
    }

    public void setRowSelectListener(RowSelectListener listener){
        this.rowSelectListener=listener;
    }
    public interface ButtonClickListener{
        void onActionClick(int position);
    }
    /**
     * Finds the row's views once by id from item_browse, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        ImageView coverImage;
        ImageView freeBadge;
        TagTextView titleText;
        TextView infoText;
        TextView actionButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout=itemView.findViewById(R.id.row_layout);
            coverImage=itemView.findViewById(R.id.row_column_cover);
            freeBadge=itemView.findViewById(R.id.row_vip_icon);
            titleText=itemView.findViewById(R.id.row_title);
            infoText=itemView.findViewById(R.id.row_info);
            actionButton=itemView.findViewById(R.id.row_action_button);
        }
    }
    public interface  RowSelectListener{
        void onSelected(int position);
    }
}

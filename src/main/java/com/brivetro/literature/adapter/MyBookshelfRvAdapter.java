/*
 * Shows the user's bookshelf as a grid. An item of type 1 is a tip cell; every other item is a
 * journal with a cover, title and subtitle. Tapping the tip opens JournalMoreActivity, while
 * tapping a journal opens OrderJournalActivity with the journal's id. Items are read from the list
 * reference held by the adapter at both bind and click time, and setItems swaps that reference
 * without notifying.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.literature.R;
import com.brivetro.literature.activity.JournalMoreActivity;
import com.brivetro.literature.activity.OrderJournalActivity;
import com.brivetro.literature.entity.MyBookshelfBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.List;

public class MyBookshelfRvAdapter extends RecyclerView.Adapter<MyBookshelfRvAdapter.ViewHolder> {
    private Context context;
    private List<MyBookshelfBean> items;
    private LayoutInflater inflater;
    /**
     * This field is overwritten on every journal bind, so it holds the most recently bound
     * journal's data; the click handler reads the list again instead.
     */
    MyBookshelfBean.BookcaseableDTO bookcaseable;
    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout container;     //容器
        private ImageView coverImage;       //封面图片
        private TypefaceTextView titleView; //标题（语文世界季刊）
        private TypefaceTextView subtitleView;  //子标题
        private TextView tipView;           //提示文字

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.bookshelf_container);
            coverImage = view.findViewById(R.id.image_bookshelf_cover);
            titleView = view.findViewById(R.id.tv_bookshelf_title);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            tipView = view.findViewById(R.id.tv_tip);
        }
    }
    public MyBookshelfRvAdapter(Context _context, List<MyBookshelfBean> _items){
        this.context = _context;
        this.items = _items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can be shown before data arrives.
        if (this.items==null) return 0;
        else return this.items.size();
    }

    public void setItems(List<MyBookshelfBean> _items){
        this.items = _items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_my_bookshelf, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //type为1时显示提示项
        if (items.get(position).getType()!=null && items.get(position).getType()==1){
            // A null type falls through to the journal branch. The tip cell keeps the cover view
            // but replaces its background and hides both text lines.
            holder.tipView.setVisibility(View.VISIBLE);
            //设置背景
            holder.coverImage.setBackground(context.getResources().getDrawable(R.drawable.icon_my_bookshelf_tip_bg));
            holder.titleView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
        }else {
            bookcaseable = items.get(position).getBookcaseable();
            holder.tipView.setVisibility(View.GONE);
            String imgUrl = "";
            // Picks the cover whose imgOrder is 1, the last match winning; with no match, imgUrl
            // stays empty and the default icon is used.
            for (int j = 0; j < bookcaseable.getCoverImgs().size(); j++) {
                if (bookcaseable.getCoverImgs().get(j).getImgOrder()==1) {
                    imgUrl = bookcaseable.getCoverImgs().get(j).getImgNameUrl();
                }
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                // The stored path gets https: prepended, so it is expected to start with //.
                Glide.with(context)
                        .load("https:" + imgUrl)
                        .placeholder(R.drawable.icon_default)
                        .into(holder.coverImage);
            }else {
                // Cancels any load still pending from a previous bind of this recycled holder
                // before the default background is shown.
                Glide.with(context).clear(holder.coverImage);
                holder.coverImage.setBackground(context.getResources().getDrawable(R.drawable.icon_default));
            }
            holder.titleView.setText("语文世界"+bookcaseable.getTypeName());
            holder.subtitleView.setText(bookcaseable.getName());
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again when the cell is tapped, using the bind-time position, so
                // the destination follows the list contents at click time.
                if (items.get(position).getType() != null && items.get(position).getType() == 1) {
                    JournalMoreActivity.start(context);
                } else {
                    OrderJournalActivity.launch(context, "" + items.get(position).getBookcaseable().getId());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 0 and every other position type 1. onCreateViewHolder inflates
        // the same layout for both, so the type only keeps RecyclerView from pooling the first
        // cell's holder together with the others.
        if (position==0){
            return 0;
        }else {
            return 1;
        }
    }
}

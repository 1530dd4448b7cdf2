/*
 * Shows one row per HistoryNoteBean with a cover image, a series title, the item name and a count
 * of notes or extracts. The type given to the constructor picks the count's suffix for every row.
 * Taps on a row go to a single OnItemClickListener with the bound position. Covers load through
 * Glide with rounded corners. Rows without a cover first clear any pending Glide request, then
 * fall back to a placeholder background.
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
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.HistoryNoteBean;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.RoundedCornersTransformation;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.List;

public class MyNoteOrExtractRvAdapter extends RecyclerView.Adapter<MyNoteOrExtractRvAdapter.NoteOrExtractViewHolder> {

    private List<HistoryNoteBean> items; // 数据列表
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener; // 点击事件监听器

    private int type; //1笔记 3摘抄

    public MyNoteOrExtractRvAdapter(Context context, int type, List<HistoryNoteBean> items) {
        this.context = context;
        this.type = type;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list without notifying; the caller refreshes the view.
     */
    public void setItems(List<HistoryNoteBean> items) {
        this.items = items;
    }


    @NonNull
    @Override
    public NoteOrExtractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_note_or_extract_layout, viewGroup, false);
        return new NoteOrExtractViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull NoteOrExtractViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HistoryNoteBean historyNote = items.get(position);

        String url = "";
        // Scans every cover image and keeps the URL of the last one whose image order is 1; if
        // none has order 1 the URL stays empty.
        for (int i = 0; i < historyNote.getNoteable().getCoverImgs().size(); i++) {
            if (historyNote.getNoteable().getCoverImgs().get(i).getImgOrder()==1) {
                url = historyNote.getNoteable().getCoverImgs().get(i).getImgNameUrl();
            }
        }
        if (!TextUtils.isEmpty(url)){
            // The stored URL lacks a scheme, so http: is prepended before loading.
            loadCover("http:" + url, holder.coverView);
        } else {
            // Clearing the Glide request stops a load started for this holder's previous row from
            // landing on the recycled view.
            Glide.with(context).clear(holder.coverView);
            holder.coverView.setImageDrawable(null);
            holder.coverView.setBackgroundResource(R.drawable.ic_no_pic);
        }
        // The title is the fixed prefix 语文世界 followed by the noteable's type name.
        holder.titleText.setText("语文世界"+historyNote.getNoteable().getTypeName());
        holder.subtitleText.setText(historyNote.getNoteable().getName());
        String str = "";
        // For a note count of 5, type 1 gives "5处笔记", type 3 gives "5处摘抄", and any other type
        // shows just "5".
        if (type==1){
            str = "处笔记";
        }else if (type==3){
            str = "处摘抄";
        }
        holder.countText.setText(historyNote.getNoteCount()+str);
        holder.container.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }


    class NoteOrExtractViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView coverView;
        private TypefaceTextView titleText;
        private TypefaceTextView subtitleText;
        private TextView countText;


        public NoteOrExtractViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container_layout);
            coverView = itemView.findViewById(R.id.story_book_cover_imageview);
            titleText = itemView.findViewById(R.id.story_book_series_textview);
            subtitleText = itemView.findViewById(R.id.story_book_name_textview);
            countText = itemView.findViewById(R.id.story_book_comment_count_textview);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Applies RoundedCornersTransformation, built with the application context and 4, and shows
     * the no-picture drawable while loading.
     */
    private void loadCover(String cover, ImageView imageView) {
        Glide.with(context).load(cover).transform(new RoundedCornersTransformation(MyApplication.getApplication(),4)).placeholder(R.drawable.ic_no_pic).into(imageView);
    }

}

/*
 * Binds a list of journal entries into grid cells. Each cell shows a cover, a type label prefixed
 * with 语文世界, a name and a lock icon. Tapping a cell opens OrderJournalActivity with the entry's
 * id. getItemCount and onBindViewHolder read the list reference held by the adapter directly, and
 * setItems only swaps that reference, so the caller must notify the adapter afterwards for the
 * grid to redraw.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.literature.R;
import com.brivetro.literature.activity.OrderJournalActivity;
import com.brivetro.literature.entity.JournalMoreStudentWindowBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.List;

public class JournalMoreWindowRvAdapter extends RecyclerView.Adapter<JournalMoreWindowRvAdapter.ViewHolder> {
    private Context context;
    private List<JournalMoreStudentWindowBean> items;
    private LayoutInflater inflater;
    class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;  //容器
        public ImageView coverImage;    //封面图片
        public TypefaceTextView typeView;   //杂志类型（季刊）
        public TypefaceTextView nameView;   //期刊名称
        public ImageView lockIcon;      //图标

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            coverImage = view.findViewById(R.id.image_cover);
            typeView = view.findViewById(R.id.tv_type);
            nameView = view.findViewById(R.id.tv_name);
            lockIcon = view.findViewById(R.id.image_lock);
        }
    }
    public JournalMoreWindowRvAdapter(Context _context, List<JournalMoreStudentWindowBean> _items){
        this.context = _context;
        this.items = _items;
        // The inflater is built once from the given context and reused for every cell created in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data has arrived.
        if (this.items==null) return 0;
        else return this.items.size();
    }
    public void setItems(List<JournalMoreStudentWindowBean> _items){
        this.items = _items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_more_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        JournalMoreStudentWindowBean data = items.get(position);

        // Picks the cover whose imgOrder is 1. If several match, the last one wins; if none match,
        // imgUrl stays empty and the default-icon branch below runs.
        String imgUrl = "";
        for (int j = 0; j < data.getCoverImgs().size(); j++) {
            if (data.getCoverImgs().get(j).getImgOrder()==1) {
                imgUrl = data.getCoverImgs().get(j).getImgNameUrl();
            }
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // The stored path is prefixed with https:, so it is expected to begin with // rather
            // than carry its own scheme.
            Glide.with(context)
                    .load("https:" + imgUrl)
                    .placeholder(R.drawable.icon_default)
                    .into(holder.coverImage);
        }else {
            // Clearing cancels any load still pending on this recycled holder, so an earlier row's
            // cover cannot arrive later. Setting a null drawable removes the previous image so the
            // default background shows through.
            Glide.with(context).clear(holder.coverImage);
            holder.coverImage.setImageDrawable(null);
            holder.coverImage.setBackground(context.getResources().getDrawable(R.drawable.icon_default));
        }
        // Both branches set the visibility because holders are reused, and a lock left visible
        // from an earlier row would otherwise stay.
        if (data.getCanRead()){
            holder.lockIcon.setVisibility(View.GONE);
        }else {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

        holder.typeView.setText("语文世界"+data.getTypeName());
        holder.nameView.setText(data.getName());
        // The id is copied into a final local at bind time, so the click opens the entry this cell
        // was last bound to.
        final String bookId  = String.valueOf(data.getId());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderJournalActivity.launch(context,bookId);
            }
        });
    }
}

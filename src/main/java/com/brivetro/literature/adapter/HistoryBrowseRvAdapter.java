/*
 * Shows browsing-history rows, each with a rounded cover image, the browsed item's type and name,
 * and a reformatted update time. The records list is read by position on each bind; setRecords
 * swaps it without notifying, so the caller must refresh the list. Each row passes its bound
 * position to two separate listeners: one for the more button, and one for the row itself through
 * SafeClickListener.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.brivetro.literature.entity.HistoryBrowseBean;
import com.brivetro.literature.entity.JournalRecommendBean;
import com.brivetro.literature.utils.RoundedCornersTransformation;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.FoldTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryBrowseRvAdapter extends RecyclerView.Adapter<HistoryBrowseRvAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<HistoryBrowseBean> records;

    private OnMoreClickListener moreListener;
    private OnItemClickListener itemListener;

    public HistoryBrowseRvAdapter(Context context, List<HistoryBrowseBean> records) {
        MyApplication.getApplication();
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setRecords(List<HistoryBrowseBean> records) {
        this.records = records;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history_browse, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryBrowseBean record = records.get(position);
        String coverImgUrl = "";
        // Scans every cover and keeps the URL of the last one whose order is 1; if no cover has
        // order 1, the URL stays empty.
        for (int i = 0; i < record.getBrowseable().getCoverImgs().size(); i++) {
            if (record.getBrowseable().getCoverImgs().get(i).getImgOrder() == 1) {
               coverImgUrl = record.getBrowseable().getCoverImgs().get(i).getImgNameUrl();
            }
        }
        if (!TextUtils.isEmpty(coverImgUrl)) {
            loadCover("http:" + coverImgUrl, holder.coverImage);
        }else {
            // Clearing the Glide request stops a pending load for a recycled row from later
            // filling this cover; the default cover then shows as the background once the drawable
            // is removed.
            Glide.with(context).clear(holder.coverImage);
            holder.coverImage.setImageDrawable(null);
            holder.coverImage.setBackgroundResource(R.mipmap.bg_default_cover);
        }
        holder.titleText.setText(record.getBrowseable().getTypeName()+record.getBrowseable().getName());
        holder.timeText.setText(formatDate(record.getUpdated_at()));
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing.
                if (moreListener != null) {
                    moreListener.onMoreClick(position);
                }
            }
        });
        holder.container.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                // The rapid-click callback above is empty, so only onValidClick passes the
                // position on.
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Parses the time and prints it again with the same minute-precision pattern. DateFormat.parse
     * reads from the start of the text and ignores anything after the pattern, so a value that
     * also carries seconds comes back cut to minutes. A value that cannot be parsed is logged and
     * returned unchanged.
     */
    private String formatDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            String s = sdf.format(sdf.parse(time));
            time = s;
        } catch (ParseException e) {
            Log.e("info","日期转换异常");
            e.printStackTrace();
        }
        return time;
    }

    private void loadCover(String url, ImageView coverImage) {
        // Rounds the corners with radius 4, using the application context, and shows the default
        // cover until the image arrives.
        RoundedCornersTransformation rc = new RoundedCornersTransformation(MyApplication.getApplication(), 4);
        Glide.with(context).load(url).transform(rc).placeholder(R.mipmap.bg_default_cover).into(coverImage);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        ImageView coverImage;
        private TextView titleText;
        TextView timeText;
        TextView moreButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.history_browse_box);

            coverImage = itemView.findViewById(R.id.coverView);
            titleText = itemView.findViewById(R.id.titleText);
            timeText = itemView.findViewById(R.id.timeText);
            TextView foldLabel = itemView.findViewById(R.id.tvFoldLabel);
            FoldTextView foldTextView = itemView.findViewById(R.id.fold_text);
            moreButton = itemView.findViewById(R.id.moreBtn);
        }
    }

    public void setOnMoreClickListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }
    public void setOnItemClickListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

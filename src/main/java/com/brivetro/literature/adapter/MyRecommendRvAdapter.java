/*
 * Shows recommendation history, one row per HistoryRecommendBean, with a rounded cover, the
 * recommended item's name and its update time. Each bind wires two listeners whose interfaces are
 * declared in HistoryBrowseRvAdapter. The OnItemClickListener set through setMoreClickListener
 * answers taps on the whole row. The OnMoreClickListener set through setItemClickListener answers
 * taps on the date view. Covers come from the item's image list and load with Glide, with a
 * placeholder background when none qualifies.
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
import com.brivetro.literature.entity.HistoryRecommendBean;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.RoundedCornersTransformation;
import com.brivetro.literature.view.FoldTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyRecommendRvAdapter extends RecyclerView.Adapter<MyRecommendRvAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<HistoryRecommendBean> items;
    private Context context;
    /**
     * Holds the row-tap listener, called by the container's click handler.
     */
    private HistoryBrowseRvAdapter.OnItemClickListener moreClickListener;
    /**
     * Holds the listener for taps on the date view, called through onMoreClick.
     */
    private HistoryBrowseRvAdapter.OnMoreClickListener itemClickListener;


    public MyRecommendRvAdapter(Context context, List<HistoryRecommendBean> items){
        MyApplication.getApplication();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Falls back to the default, so all rows share a single view type.
        return super.getItemViewType(position);
    }

    /**
     * Replaces the list without notifying; callers refresh afterwards.
     */
    public void setItems(List<HistoryRecommendBean> items) {
        this.items = items;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_recommend_browse_layout,viewGroup,false);
        final ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        HistoryRecommendBean history = items.get(position);

        String url = "";
        // Keeps the URL of the last cover whose image order is 1; with none, the URL stays empty
        // and the placeholder branch runs.
        for (int i = 0; i < history.getRecommendable().getCoverImgs().size(); i++) {
            if (history.getRecommendable().getCoverImgs().get(i).getImgOrder()==1) {
                url = history.getRecommendable().getCoverImgs().get(i).getImgNameUrl();
            }
        }
        if (!TextUtils.isEmpty(url)){
            loadCover("http:" + url, viewHolder.coverView);
        } else {
            // Clearing first stops an earlier Glide load for this recycled holder from replacing
            // the placeholder.
            Glide.with(context).clear(viewHolder.coverView);
            viewHolder.coverView.setImageDrawable(null);
            viewHolder.coverView.setBackgroundResource(R.drawable.ic_no_pic);
        }

        viewHolder.titleView.setText(history.getRecommendable().getName());
        // The intro view shows the formatted update time, not an introduction.
        viewHolder.introView.setText(formatDate(history.getUpdated_at()));
        // Taps on the date view go straight to onMoreClick, without the SafeClickListener wrapper
        // used for the row.
        viewHolder.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener !=null){
                    itemClickListener.onMoreClick(position);
                }
            }
        });


        viewHolder.container.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (moreClickListener!=null){
                    moreClickListener.onItemClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });



    }

    /**
     * Parses and re-formats with the same pattern, so a valid value comes back as yyyy-MM-dd
     * HH:mm. DateFormat.parse(String) stops once the pattern is matched, so a trailing seconds
     * part is dropped. If parsing fails, the exception is logged and the input is returned
     * unchanged.
     */
    private String formatDate(String updatedAt){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = updatedAt;
        try {
            Date date = inputFormat.parse(updatedAt);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            Log.e("info","日期转换异常");
            e.printStackTrace();
        }

        return formattedDate;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView coverView;
        private TextView titleView;
        TextView introView;
        TextView dateView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_layout);
            coverView = itemView.findViewById(R.id.item_cover_imageview);
            titleView = itemView.findViewById(R.id.book_compilation_title_textview);
            introView = itemView.findViewById(R.id.book_compilation_intro_textview);
            TextView authorView = itemView.findViewById(R.id.book_compilation_author_textview);
            FoldTextView authorIntroView = itemView.findViewById(R.id.book_compilation_authorintro_textview);
            dateView = itemView.findViewById(R.id.book_compilation_date_textview);
        }
    }


    /**
     * Applies RoundedCornersTransformation, built with the application context and 4, and shows
     * the no-picture drawable while the image loads.
     */
    private void loadCover(String cover, ImageView imageView) {
        Glide.with(context).load(cover).transform(new RoundedCornersTransformation(MyApplication.getApplication(),4)).placeholder(R.drawable.ic_no_pic).into(imageView);
    }


    /**
     * Sets the listener that the date view calls through onMoreClick.
     */
    public void setItemClickListener(HistoryBrowseRvAdapter.OnMoreClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the listener that the row container calls through onItemClick.
     */
    public void setMoreClickListener(HistoryBrowseRvAdapter.OnItemClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }


}

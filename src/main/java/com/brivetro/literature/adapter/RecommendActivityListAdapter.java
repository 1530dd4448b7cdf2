/*
 * Maps each RecommendImages to one cell. onCreateViewHolder inflates the cell and looks up its
 * views once per holder, and onBindViewHolder fills them from the item at that position.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.RecommendImages;

import java.util.List;

/**
 * Horizontal strip of the locally built activity entries on the recommends tab: each cell shows
 * the entry's drawable with its title underneath.
 */
public class RecommendActivityListAdapter extends RecyclerView.Adapter<RecommendActivityListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<RecommendImages> items;

    public RecommendActivityListAdapter(Context context, List<RecommendImages> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and shows no cells.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must call
     * notifyDataSetChanged or a similar method for the change to show.
     */
    public void setItems(List<RecommendImages> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recommend_activity_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecommendImages item = items.get(position);
        // The value is used as a drawable resource id, so it must name a resource the app
        // contains.
        holder.image.setImageResource(item.getDrawable());
        holder.titleText.setText(item.getTitle());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.recommend_activity_image);
            titleText = itemView.findViewById(R.id.recommend_activity_title);
        }
    }
}

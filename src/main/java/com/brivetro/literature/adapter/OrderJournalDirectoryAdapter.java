/*
 * Backs a RecyclerView with a map of named entries: the row count is the number of map entries,
 * and the view type is left at the RecyclerView default for every position.
 */
package com.brivetro.literature.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public class OrderJournalDirectoryAdapter  extends RecyclerView.Adapter {

    private Map<String, Object> items;


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      return  super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }


}

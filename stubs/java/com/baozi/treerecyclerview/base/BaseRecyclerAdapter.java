// Stand-in for the TreeRecyclerView library (com.baozi.treerecyclerview), which no registry here
// serves: only the members this app calls.
package com.baozi.treerecyclerview.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; the view type of a row is the layout id it is inflated from.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final List<T> data = new ArrayList<>();
    private ItemManager<T> itemManager = new ItemManager<>(this);
    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(@NonNull ViewHolder viewHolder, int position);
    }

    /** The items shown, in row order. */
    public List<T> getData() {
        return data;
    }

    public T getData(int position) {
        return data.get(position);
    }

    public ItemManager<T> getItemManager() {
        return itemManager;
    }

    protected void setItemManager(ItemManager<T> itemManager) {
        this.itemManager = itemManager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The layout of the row at this position. */
    protected abstract int getLayoutId(int position);

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    /** A tap on a row: passed to the listener set with setOnItemClickListener. */
    protected void onItemClick(@NonNull ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, position);
        }
    }
}

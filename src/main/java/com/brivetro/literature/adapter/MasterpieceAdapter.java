/*
 * Shows a grid of works, each cell holding an author line prefixed with 作者： and a title. The
 * position of a tapped cell is reported through OnItemClickListener, which the caller registers
 * with setOnItemClickListener.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.MasterpieceBean;

import java.util.List;

public class MasterpieceAdapter extends RecyclerView.Adapter<MasterpieceAdapter.ViewHolder> {
    private Context context;
    private List<MasterpieceBean> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
    public MasterpieceAdapter(Context _context, List<MasterpieceBean> _items){
        this.context = _context;
        this.items = _items;
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; there is no null guard here.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.authorView.setText("作者：" + this.items.get(position).getAuthorName());
        holder.titleView.setText(this.items.get(position).getTitle());

        // The position is captured when the cell is bound, so the listener receives the index as
        // of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setOnItemClickListener has to be called before any
                // cell can be tapped.
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MasterpieceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each call inflates a fresh item view from the masterpiece grid layout without attaching
        // it to the parent.
        return new ViewHolder(View.inflate(this.context, R.layout.item_grid_masterpiece, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView authorView;    //作者
        private TextView titleView;     //作品名

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            authorView = itemView.findViewById(R.id.tv_author);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
    public void setOnItemClickListener(OnItemClickListener _listener){
        this.listener = _listener;
    }
}

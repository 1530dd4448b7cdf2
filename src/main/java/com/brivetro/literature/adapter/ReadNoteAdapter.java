/*
 * Binds a list of CloudNoteBean to rows and forwards taps and long presses to the single listener
 * set through setOnItemClickListener. The list can be replaced through setNotes, which redraws it,
 * and a null list shows no rows. Both event handlers are attached on each bind and read the row
 * position only when the event fires.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.CloudNoteBean;

import java.util.List;

/**
 * Rows of the user's cloud note books: the book name, with a "top" mark for books created as
 * pinned. Taps and long presses report the bound position to ItemActionListener.
 */
public class ReadNoteAdapter extends RecyclerView.Adapter<ReadNoteAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<CloudNoteBean> notes;
    private ItemActionListener listener;

    public ReadNoteAdapter(Context context, List<CloudNoteBean> notes) {
        this.notes = notes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the notes arrive.
        return notes == null ? 0 : notes.size();
    }

    /**
     * Hands the list over and redraws it; callers do not notify the adapter themselves.
     */
    public void setNotes(List<CloudNoteBean> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_note_read, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so the list is non-null here.
        CloudNoteBean note = notes.get(position);
        holder.nameText.setText(note.getName());
        // is_top 1 marks a book pinned when it was created.
        holder.topText.setVisibility(note.getIs_top() == 1 ? View.VISIBLE : View.GONE);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows later inserts and removals; it can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    /**
     * One listener is held: a later call replaces the earlier one, and null turns off both events.
     */
    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView nameText;
        TextView topText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.note_read_box);
            nameText = itemView.findViewById(R.id.note_read_name);
            topText = itemView.findViewById(R.id.note_read_top);
        }
    }
}

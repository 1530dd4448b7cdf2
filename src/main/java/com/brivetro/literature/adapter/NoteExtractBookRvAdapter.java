/*
 * Lists note excerpts from a book. Each row shows a numbered excerpt, optional note text, a
 * multi-select checkbox and share, edit and delete actions. displayMode picks which parts of a row
 * are visible, and selectionMode toggles the checkboxes. Both are set from outside, but only
 * setSelectionMode refreshes the list itself. Every user action goes to one NoteActionListener
 * with the row position, and taps go through SafeClickListener, whose onRapidClick overrides here
 * do nothing. The checked state is stored on each NoteBean, so it survives view recycling.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.NoteBean;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.brivetro.literature.view.DrawableResourceSpan;

import java.util.List;

public class NoteExtractBookRvAdapter extends RecyclerView.Adapter<NoteExtractBookRvAdapter.NoteViewHolder> {

    private   Context context;
    /**
     * Mode codes: 1 and 11 show the toolbar, note, edit button and time. 2 shows the note and
     * status only. 3 shows the page only. 33 shows the page and the edit button. Any other value
     * leaves visibility as the recycled view last had it.
     */
    private int displayMode;
    private List<NoteBean> notes;
    private   LayoutInflater inflater;

    /**
     * When true, every bound row shows its checkbox.
     */
    private boolean selectionMode = false;
    public NoteExtractBookRvAdapter(Context context, int displayMode, List<NoteBean> notes) {
        this.context = context;
        this.displayMode = displayMode;
        this.notes = notes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must refresh it.
     */
    public void setNotes(List<NoteBean> notes) {
        this.notes = notes;
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = inflater.inflate(R.layout.rv_note_extract_book_layout,parent,false);
        return new NoteViewHolder(view);
    }


    /**
     * Affects only rows bound after this call; visible rows keep their old layout until the
     * adapter is notified.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NoteBean note = notes.get(position);
        // The excerpt starts with full-width indentation and a 1-based index. For example,
        // position 0 gives "1." before the content.
        holder.contentText.setText("　　　"+(position+1)+"."+note.getArticleContent());
        switch (displayMode){
            case 1:
                holder.toolbarLayout.setVisibility(View.VISIBLE);
                holder.noteText.setText(note.getNoteContent());
                holder.editButton.setVisibility(View.VISIBLE);
                holder.timeLabel.setVisibility(View.VISIBLE);
                holder.pageLabel.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.GONE);
            case 11:
                holder.toolbarLayout.setVisibility(View.VISIBLE);
                holder.noteText.setText(note.getNoteContent());
                holder.editButton.setVisibility(View.VISIBLE);
                holder.timeLabel.setVisibility(View.VISIBLE);
                holder.pageLabel.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.GONE);
                break;
            case 2:
                holder.toolbarLayout.setVisibility(View.GONE);
                holder.noteText.setText(note.getNoteContent());
                holder.editButton.setVisibility(View.GONE);
                holder.timeLabel.setVisibility(View.GONE);
                holder.pageLabel.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.VISIBLE);
                break;
            // Modes 3 and 33 do not set noteText, so the text view keeps whatever the holder was
            // last given.
            case 3:
                holder.toolbarLayout.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.GONE);
                holder.pageLabel.setVisibility(View.VISIBLE);
                holder.timeLabel.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.GONE);
                break;
            case 33:
                holder.toolbarLayout.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.VISIBLE);
                holder.pageLabel.setVisibility(View.VISIBLE);
                holder.timeLabel.setVisibility(View.GONE);
                holder.statusLabel.setVisibility(View.GONE);
                break;
        }
        holder.checkBox.setBackgroundResource(R.drawable.check_selector);
        if (selectionMode){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The old listener is removed before setChecked. Otherwise restoring this row's saved
        // state would fire the previous listener, which writes into the NoteBean of the row this
        // holder showed before and reports a change for that row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(note.isCheck());
        // The labels are rebuilt on every bind, each with an icon span in front of the text.
        setPrefixedText(holder.shareButton, R.drawable.share,"分享");
        setPrefixedText(holder.editButton, R.drawable.edit,"编辑");
        setPrefixedText(holder.deleteButton, R.drawable.delete,"删除");
        // The new state is stored on the note before the callback, so the listener sees the
        // updated flag when it reads the bean.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                note.setCheck(isChecked);
                if (listener != null){
                    listener.onCheckChanged(position);
                }
            }
        });
        // 内容项点击
        holder.contentLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // 内容项长按
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null){
                    listener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so the ordinary click does not also fire
                // when the finger lifts.
                return true;
            }
        });
        // 分享按钮
        holder.shareButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null){
                    listener.onShare(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // 编辑按钮
        holder.editButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null){
                    listener.onEdit(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // 删除按钮
        holder.deleteButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null){
                    listener.onDelete(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * Unlike the other setters, this re-binds every row, so all checkboxes appear or disappear at
     * once.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * 在文字前面添加Drawable
     */
    private void setPrefixedText(TextView textView,int imgResourceId,String text) {

        String prefixText = " "+text; // 添加一个空格以容纳Drawable
        SpannableString spannableString = new SpannableString(prefixText);
        // The span covers only index 0, the padding space, so the icon takes its place and the
        // label text after it renders normally.
        DrawableResourceSpan clickableDrawableSpan = new DrawableResourceSpan(context,imgResourceId,2);
        spannableString.setSpan(clickableDrawableSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    class NoteViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private CheckBox checkBox;
        private TypefaceTextView contentText;
        private LinearLayout toolbarLayout;
        private TypefaceTextView noteText;
        private TypefaceTextView shareButton;
        private TypefaceTextView editButton;
        private TypefaceTextView deleteButton;
        private TextView timeLabel;
        private TextView pageLabel;
        private TextView statusLabel;

        public NoteViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            checkBox = itemView.findViewById(R.id.check_box);
            contentText = itemView.findViewById(R.id.content_text);
            toolbarLayout = itemView.findViewById(R.id.toolbar_layout);
            noteText = itemView.findViewById(R.id.note_text);
            shareButton = itemView.findViewById(R.id.share_button);
            editButton = itemView.findViewById(R.id.edit_button);
            deleteButton = itemView.findViewById(R.id.delete_button);
            timeLabel = itemView.findViewById(R.id.time_label);
            pageLabel = itemView.findViewById(R.id.page_label);
            statusLabel = itemView.findViewById(R.id.status_label);
        }
    }

    public void setListener(NoteActionListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called. Every handler checks it, so actions are dropped while no
     * listener is set.
     */
    private NoteActionListener listener;
    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface NoteActionListener{
        void onItemLongClick(int position);
        void onCheckChanged(int position);
        void onItemClick(int position);
        void onShare(int position);
        void onEdit(int position);
        void onDelete(int position);
    }
}

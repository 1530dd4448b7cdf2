/*
 * Binds a book's notes into a list, one row per MyNoteBean. Each note's type sets the label text
 * and decides whether the note area, divider and edit button show, and its cwType picks the left
 * or right side view. Each bind installs fresh listeners on the row's checkbox, container and
 * share, edit and delete views, and these pass the bound position to the one OnItemActionListener
 * set through setOnItemActionListener. The selection-mode flag is shared by all rows:
 * setSelectionMode flips it and rebinds every row so checkboxes appear or vanish together. Each
 * note's checked state lives in the bean itself.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.brivetro.literature.entity.MyNoteBean;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.brivetro.literature.view.DrawableResourceSpan;

import java.util.List;

public class MyNoteExtractBookRvAdapter extends RecyclerView.Adapter<MyNoteExtractBookRvAdapter.NoteExtractViewHolder> {

    /**
     * Held by reference; setNotes swaps it without notifying, so the caller must trigger a refresh
     * after replacing it.
     */
    private List<MyNoteBean> notes; // 数据列表
    private Context context;
    private LayoutInflater inflater;
    /**
     * May stay null; every callback checks it first, so while it is unset taps and checkbox
     * changes reach no one.
     */
    private OnItemActionListener listener; // 点击事件监听器
    // 定义是否进入编辑模式
    private boolean selectionMode = false;
    /**
     * Overwritten on each bind with the note type of the row being bound, and read by the switch
     * right after.
     */
    private int lastNoteType;


    /**
     * The type argument is not stored; each row takes its layout from its own note's note type.
     */
    public MyNoteExtractBookRvAdapter(Context context,int type, List<MyNoteBean> notes) {
        this.context = context;
        this.notes = notes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return notes == null ? 0 : notes.size();
    }

    public void setNotes(List<MyNoteBean> notes) {
        this.notes = notes;
    }


    @NonNull
    @Override
    public NoteExtractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_note_or_extract_book_layout, viewGroup, false);
        return new NoteExtractViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull NoteExtractViewHolder  noteExtractViewHolder, @SuppressLint("RecyclerView") int position) {
        MyNoteBean note = notes.get(position);
        // Ten tab characters act as an indent, then a 1-based index follows: the row at position 0
        // with content "abc" shows the tabs followed by "1.abc".
        noteExtractViewHolder.contentText.setText("\t\t\t\t\t\t\t\t\t\t"+(position+1)+"."+note.getArticleContent());

        lastNoteType = note.getNoteType();

        // Types 1 and 11 show the note text, divider and edit button under a 批注 label, and 2 hides
        // them under 标注. Types 3 and 33 hide the note area under 摘抄, and only 33 keeps the edit
        // button. Cases 3 and 33 leave noteText untouched because its container is hidden. A type
        // that matches no case leaves these views as the reused holder had them.
        switch (lastNoteType){
            case 1:
                noteExtractViewHolder.noteContainer.setVisibility(View.VISIBLE);
                noteExtractViewHolder.divider.setVisibility(View.VISIBLE);
                noteExtractViewHolder.noteText.setText(note.getNoteContent());
                noteExtractViewHolder.editView.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setText("批注");
                break;
            case 2:
                noteExtractViewHolder.noteContainer.setVisibility(View.GONE);
                noteExtractViewHolder.divider.setVisibility(View.GONE);
                noteExtractViewHolder.noteText.setText(note.getNoteContent());
                noteExtractViewHolder.editView.setVisibility(View.GONE);
                noteExtractViewHolder.typeLabel.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setText("标注");
                break;
            case 3:
                noteExtractViewHolder.noteContainer.setVisibility(View.GONE);
                noteExtractViewHolder.divider.setVisibility(View.GONE);
                noteExtractViewHolder.editView.setVisibility(View.GONE);
                noteExtractViewHolder.typeLabel.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setText("摘抄");
                break;
            case 11:
                noteExtractViewHolder.noteContainer.setVisibility(View.VISIBLE);
                noteExtractViewHolder.divider.setVisibility(View.VISIBLE);
                noteExtractViewHolder.noteText.setText(note.getNoteContent());
                noteExtractViewHolder.editView.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setText("批注");
                break;
            case 33:
                noteExtractViewHolder.noteContainer.setVisibility(View.GONE);
                noteExtractViewHolder.divider.setVisibility(View.GONE);
                noteExtractViewHolder.editView.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setVisibility(View.VISIBLE);
                noteExtractViewHolder.typeLabel.setText("摘抄");
                break;

        }


        // cwType 1 shows only the right view and 3 only the left; other values change neither, so
        // both keep their state from the holder's previous row.
        switch (note.getCwType()) {
            case 1:
                noteExtractViewHolder.cwRightView.setVisibility(View.VISIBLE);
                noteExtractViewHolder.cwLeftView.setVisibility(View.GONE);
                break;
            case 3:
                noteExtractViewHolder.cwLeftView.setVisibility(View.VISIBLE);
                noteExtractViewHolder.cwRightView.setVisibility(View.GONE);
                break;
        }


        noteExtractViewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_bg_bookclub_membership);

        // 根据是否进入编辑模式，显示或隐藏多选框
        if (selectionMode) {
            noteExtractViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            noteExtractViewHolder.checkBox.setVisibility(View.GONE);
        }
        // 复用的ViewHolder先移除旧监听，避免setChecked改动上一条数据
        noteExtractViewHolder.checkBox.setOnCheckedChangeListener(null);
        noteExtractViewHolder.checkBox.setChecked(note.isChecked());

        // Icon labels are rebuilt on every bind, and each call creates a new span.
        setIconText(noteExtractViewHolder.shareView, R.drawable.btn_more_step1, "分享");
        setIconText(noteExtractViewHolder.editView, R.drawable.btn_edit_white, "编辑");
        setIconText(noteExtractViewHolder.deleteView, R.drawable.btn_delete_white, "删除");

        // Writes the new state into the bean first so a later rebind restores it, then reports the
        // position captured at this bind.
        noteExtractViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                note.setChecked(b);
                if (listener != null) {
                    listener.onCheckedChange(position);
                }
            }
        });

        // Only onValidClick forwards to the listener; onRapidClick is left empty, so clicks routed
        // there do nothing.
        noteExtractViewHolder.container.setOnClickListener(new SafeClickListener() {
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
        // Returning true consumes the long press, so the container's click listener does not also
        // fire for it.
        noteExtractViewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                return true;
            }
        });
        noteExtractViewHolder.shareView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onShareClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        noteExtractViewHolder.editView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onEditClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        noteExtractViewHolder.deleteView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    // 设置是否进入编辑模式
    public void setSelectionMode(boolean selectionMode) {
        // The flag is only read in onBindViewHolder, so notifyDataSetChanged is what makes visible
        // rows show or hide their checkboxes.
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Builds a label with one leading space and places a drawable span over that space, so the
     * icon is drawn in its place before the text: "分享" becomes " 分享" with the icon at index 0. The
     * third constructor argument is passed through as given.
     */
    private void setIconText(TextView textView, int iconResId, String text) {
        SpannableString spannableString = new SpannableString(" " + text);
        DrawableResourceSpan span = new DrawableResourceSpan(context, iconResId, 2);
        // The span covers only index 0 to 1, so the text after the space is drawn normally.
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Looks up the row's child views once per inflated item so binds avoid repeated findViewById
     * calls; only the checkbox is public.
     */
    class NoteExtractViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        public CheckBox checkBox;
        private TypefaceTextView contentText;
        private LinearLayout noteContainer;
        private TypefaceTextView noteText;
        private TypefaceTextView shareView;
        private TypefaceTextView editView;
        private TypefaceTextView deleteView;
        private TypefaceTextView cwLeftView;
        private TypefaceTextView cwRightView;
        private View divider;
        private TypefaceTextView typeLabel;


        public NoteExtractViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container_layout);
            checkBox = itemView.findViewById(R.id.item_notebook_checkbox);
            contentText = itemView.findViewById(R.id.select_text);
            noteContainer = itemView.findViewById(R.id.note_layout);
            noteText = itemView.findViewById(R.id.note_text);
            shareView = itemView.findViewById(R.id.share_tv);
            editView = itemView.findViewById(R.id.edit_tv);
            deleteView = itemView.findViewById(R.id.delete_tv);
            cwLeftView = itemView.findViewById(R.id.cw_left_text);
            typeLabel = itemView.findViewById(R.id.type_label_tv);
            cwRightView = itemView.findViewById(R.id.cw_right_text);
            divider = itemView.findViewById(R.id.divider_view);

        }
    }

    /**
     * Every callback receives the position captured when the row was last bound. onCheckedChange
     * fires after the bean's checked flag has already been updated.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
        void onCheckedChange(int position);

        void onShareClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns all row callbacks off.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }


}

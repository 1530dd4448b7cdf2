/*
 * Binds a list of ArticleBean chapters into rows that show a cycling cover drawable, a lock badge,
 * a title with image tags, and a book and author line. The list comes from the constructor or from
 * setChapters and is read by position on every bind. Neither setter notifies the RecyclerView, so
 * the caller must trigger a refresh after changing the data. Row clicks mark the chapter as
 * clicked, recolor the title and pass the bound position to the listener registered with
 * setOnItemClickListener.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.ArticleBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.view.text.config.TagConfig;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;

import java.util.List;

public class ColumnWorksRvAdapter extends RecyclerView.Adapter<ColumnWorksRvAdapter.ColumnWorksViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ArticleBean> chapters;
    /**
     * Scratch reference for the tag being built in onBindViewHolder; each tag gets a fresh
     * instance, so no configuration carries over between rows through this field.
     */
    private TagConfig tagConfig;
    private OnItemClickListener itemClickListener;

    public ColumnWorksRvAdapter(Context context, List<ArticleBean> records) {
        this.context = context;
        this.chapters = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data
        // arrives.
        return chapters == null ? 0 : chapters.size();
    }

    public void setChapters(List<ArticleBean> chapters) {
        this.chapters = chapters;
    }

    @NonNull
    @Override
    public ColumnWorksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_column_works, parent, false);
        ColumnWorksViewHolder columnWorksViewHolder = new ColumnWorksViewHolder(view);
        return columnWorksViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnWorksViewHolder holder, int position) {
        ArticleBean chapter = chapters.get(position);
        // The badge appears only for books that cannot be read, and its image then depends on the
        // probation flag: 0 picks the not-free background and 1 the free one. Any other value
        // leaves the badge visible with whatever background the holder had before.
        if (!chapter.getBook().getCanRead()) {
            holder.badgeView.setVisibility(View.VISIBLE);
            switch (chapter.getIsProbation()) {
                case 0:
                    holder.badgeView.setBackgroundResource(R.mipmap.bg_not_free);
                    break;
                case 1:
                    holder.badgeView.setBackgroundResource(R.mipmap.bg_free);
                    break;
            }
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // Adds 1 because getCoverResId is 1-based, so row 0 shows column_works_1, row 29 shows
        // column_works_30, and row 30 wraps back to column_works_1.
        int resId = getCoverResId(position + 1);
        holder.iconView.setImageResource(resId);
        holder.titleView.setText(chapter.getName());
        // Tags are appended in the order notes, hot, new, recommend, each an image with a 2 dp
        // right margin, so a chapter with all four flags shows them in that sequence.
        if (chapter.isHave_notes()) {
            tagConfig = new TagConfig(Type.IMAGE);
            tagConfig.setImageResource(R.mipmap.tag_notarize_blue);
            tagConfig.setMarginRight(DensityUtils.dpToPx(context, 2.0F));
            holder.titleView.addTag(tagConfig);
        }
        if (chapter.getIs_hot() == 1) {
            tagConfig = new TagConfig(Type.IMAGE);
            tagConfig.setImageResource(R.mipmap.tag_hot);
            tagConfig.setMarginRight(DensityUtils.dpToPx(context, 2.0F));
            holder.titleView.addTag(tagConfig);
        }
        if (chapter.getIs_new() == 1) {
            tagConfig = new TagConfig(Type.IMAGE);
            tagConfig.setImageResource(R.mipmap.tag_new);
            tagConfig.setMarginRight(DensityUtils.dpToPx(context, 2.0F));
            holder.titleView.addTag(tagConfig);
        }

        if (chapter.getIs_recommend() == 1) {
            tagConfig = new TagConfig(Type.IMAGE);
            tagConfig.setImageResource(R.mipmap.tag_commend);
            tagConfig.setMarginRight(DensityUtils.dpToPx(context, 2.0F));
            holder.titleView.addTag(tagConfig);
        }

        // The type name and book name are joined with no separator, then two tab characters set
        // off the author name.
        holder.authorView.setText(chapter.getBook().getTypeName()+chapter.getBook().getName()+"\t\t"+chapter.getAuthorName());
        holder.layout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                // The flag is written into the shared list item, so it is still there when the row
                // is rebound.
                chapters.get(position).setClicked(true);
                // The color on click depends on whether the book is readable: gray when it is,
                // dark otherwise.
                if (chapter.getBook().getCanRead()) {
                    holder.titleView.setTextColor(Color.parseColor("#999999"));
                }else {
                    holder.titleView.setTextColor(Color.parseColor("#1F1F1F"));
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // At bind time the title color follows the browsed flag, gray for browsed chapters and
        // dark otherwise.
        if (chapter.isBrowsed()) {
            holder.titleView.setTextColor(Color.parseColor("#999999"));
        }else {
            holder.titleView.setTextColor(Color.parseColor("#1F1F1F"));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Maps a 1-based index to a drawable name. Indices above 30 wrap every 30, so 31 gives
     * column_works_1 and 60 gives column_works_30. getIdentifier returns 0 when no drawable has
     * that name.
     */
    public int getCoverResId(int position) {
        if (position > 30) {
            position = (position - 1) % 30 + 1;
        }
        String name = "column_works_" + position;
        return context.getResources().getIdentifier(name,"drawable",context.getPackageName());
    }

    class ColumnWorksViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView iconView;
        ImageView badgeView;
        TagTextView titleView;
        TextView authorView;
        public ColumnWorksViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.column_works_box);
            iconView = itemView.findViewById(R.id.works_icon);
            badgeView = itemView.findViewById(R.id.works_badge);
            titleView = itemView.findViewById(R.id.titleView);
            authorView = itemView.findViewById(R.id.authorView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

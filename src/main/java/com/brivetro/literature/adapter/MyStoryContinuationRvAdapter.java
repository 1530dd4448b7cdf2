/*
 * Shows a list of continuation submissions, one row each with a status badge, a title and an
 * update time, and opens RenewalDetailsActivity when a row's action area is tapped. The list and a
 * day number come from the constructor. setStories swaps the list without notifying the
 * RecyclerView, so the caller must refresh it. Each bind reads its item by position, and the click
 * handler reads the list again at click time with the position captured at bind, then packs the
 * item's content, title, theme id, a composed name and the day number into Intent extras.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.RenewalDetailsActivity;
import com.brivetro.literature.entity.MyStoryContinuationBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.List;

public class MyStoryContinuationRvAdapter extends RecyclerView.Adapter<MyStoryContinuationRvAdapter.StoryViewHolder> {

    private   Context context;
    private List<MyStoryContinuationBean> stories;
    /**
     * Not used for binding; it is only forwarded to the details screen as the "day_num" extra.
     */
    private int dayNum;

    /**
     * Holds only the item of the most recent bind; the click handler reads from stories, not from
     * this field.
     */
    private   MyStoryContinuationBean currentStory;

    public MyStoryContinuationRvAdapter(Context context, List<MyStoryContinuationBean> stories, int dayNum) {
        this.context = context;
        this.stories = stories;
        this.dayNum = dayNum;
        LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of indexing into
        // null.
        return stories == null ? 0 : stories.size();
    }

    public void setStories(List<MyStoryContinuationBean> stories) {
        this.stories = stories;
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(context).inflate(R.layout.item_my_story_continuation_rv_layout,parent,false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (stories != null){
            currentStory = stories.get(position);
            int status = currentStory.getApplyStatus();
            // Statuses 0, 1 and 2 set a badge and show the action row. Status 3 clears the badge
            // and hides the action row. Any other value leaves
            // both as they were.
            if (status == 1){
                holder.coverImage.setBackgroundResource(R.drawable.under_review);
                holder.actionLayout.setVisibility(View.VISIBLE);
            }else if (status == 2){
                holder.coverImage.setBackgroundResource(R.drawable.published);
                holder.actionLayout.setVisibility(View.VISIBLE);
            }else if (status == 0){
                holder.coverImage.setBackgroundResource(R.drawable.first_review_failed);
                holder.actionLayout.setVisibility(View.VISIBLE);
            }else if (status == 3){
                holder.coverImage.setBackgroundResource(0);
                holder.actionLayout.setVisibility(View.GONE);
            }
            String title =  currentStory.getStage().getName()+"/"+ currentStory.getBranch().getName();
            holder.titleView.setText(currentStory.getTitle());
            holder.timeView.setText(currentStory.getUpdatedAt());
            String.valueOf(currentStory.getId());
        }

        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again when the click happens, so if setStories replaced
                // the list after this row was bound, the captured position indexes into the new
                // list.
                String contentBoy = stories.get(position).getContentBody();
                String title = stories.get(position).getTitle();
                int themId =  stories.get(position).getBranch().getThemeId();
                Intent intent = new Intent(context,RenewalDetailsActivity.class);

                String module = null;
                // Branch types 1 and 2 each pick a module label. Any other type leaves module
                // null, and string concatenation then writes "null" at the start of name.
                if (stories.get(position).getBranch().getBranchType() == 1){//故事续写
                    module = "故事续写";
                }else if (stories.get(position).getBranch().getBranchType() == 2){//番外剧场
                    module = "番外剧场";
                }
                // The name is module, branch and stage joined by slashes. For example, type 3 with
                // branch "B" and stage "S" gives "null/B/S".
                String name = module + "/"+stories.get(position).getBranch().getName()+"/"+stories.get(position).getStage().getName();
                // These extra keys must match the keys the receiving activity reads, or it gets
                // default values.
                intent.putExtra("day_num",dayNum);
                intent.putExtra("contentBoy",contentBoy);
                intent.putExtra("title",title);
                intent.putExtra("themeId",themId);
                intent.putExtra("name",name);
                context.startActivity(intent);
            }
        });

    }


     class StoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TypefaceTextView titleView;
        public TypefaceTextView timeView;
        private RelativeLayout actionLayout;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            titleView = itemView.findViewById(R.id.title_text);
            timeView = itemView.findViewById(R.id.time_text);
            TypefaceTextView authorView = itemView.findViewById(R.id.author_text);
            actionLayout = itemView.findViewById(R.id.action_layout);
        }
    }
}

/*
 * Lists the chapters of a completed work, one row per AllChapters entry, showing its branch label,
 * its chapter name and a credit line built from its authors. Tapping any row opens
 * CompleteReadSingleDetailsActivity with the whole chapter list and the tapped position as intent
 * extras.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.activity.CompleteReadSingleDetailsActivity;
import com.brivetro.literature.entity.CompleteReadBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.io.Serializable;
import java.util.List;

public class CompleteReadAdapter extends RecyclerView.Adapter<CompleteReadAdapter.CompleteReadViewHolder> {
    private Context context;
    private List<CompleteReadBean.AllChapters> chapters;
    /**
     * Starts as the constructor value and is overwritten on each bind whose branch id is 1 or 2;
     * for any other id, the label left by the previous bind or by the constructor is shown.
     */
    private String branchLabel;
    public CompleteReadAdapter(Context context,List<CompleteReadBean.AllChapters> allChaptersDTOS,String branchLabel) {
        this.context = context;
        LayoutInflater.from(context);
        this.chapters = allChaptersDTOS;
        this.branchLabel = branchLabel;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so in that case onBindViewHolder is not called.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CompleteReadViewHolder holder, @SuppressLint("RecycleVIew") int position) {
        if (chapters == null) {
            holder.nameView.setText("支线");
            holder.authorView.setText("第三章");
            holder.branchView.setText("本章节由张三、李四共同完成");
        } else {
            //id是1为主线，2为支线
            if ( chapters.get(position).getBranchId() == 1) {
                branchLabel = "主线";
            } else if (chapters.get(position).getBranchId() == 2) {
                branchLabel = "支线";
            }
            holder.nameView.setText(branchLabel);
            holder.authorView.setText(chapters.get(position).getName());
            // With two or more authors, the names are joined by the list separator and the
            // trailing separator is stripped: authors A and B give "A、B", which then goes inside
            // the joint-credit sentence.
            if (chapters.get(position).getAuthors().size() > 1) {
                String s = "";
                for (int i = 0; i < chapters.get(position).getAuthors().size(); i++) {
                    s += chapters.get(position).getAuthors().get(i).getAuthorName() + "、";
                }
                if (s.endsWith("、")) {
                    s = s.substring(0, s.length() - 1);
                }
                holder.branchView.setText("本章由" + s + "共同创作");
            } else {
                holder.branchView.setText("本章由" + chapters.get(position).getAuthors().get(0).getAuthorName() + "创作");
            }
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompleteReadSingleDetailsActivity.class);
                // The list is cast to Serializable for the extra, which relies on the runtime list
                // and its elements being serializable.
                intent.putExtra("allChapter", (Serializable) chapters);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public CompleteReadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_complete_read,parent,false);
        CompleteReadViewHolder completeReadViewHolder = new CompleteReadViewHolder(view);
        return completeReadViewHolder;
    }

    class CompleteReadViewHolder extends RecyclerView.ViewHolder {
        private TypefaceTextView branchView;
        private TypefaceTextView nameView;
        private TypefaceTextView authorView;
        private RelativeLayout container;
        public CompleteReadViewHolder(@NonNull View itemView) {
            super(itemView);
            branchView = itemView.findViewById(R.id.branch_view);
            nameView = itemView.findViewById(R.id.name_view);
            authorView = itemView.findViewById(R.id.author_view);
            container = itemView.findViewById(R.id.rl_title_container);
        }
    }
}

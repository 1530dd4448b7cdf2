/*
 * Shows avatar groups as a list of images, each drawn from a drawable resource id stored in its
 * AvatarGroupBean. Tapping an image passes that group's id, not its position, to the optional
 * GroupClickListener.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.AvatarGroupBean;

import java.util.List;

public class AvatarGroupRvAdapter extends RecyclerView.Adapter<AvatarGroupRvAdapter.GroupHolder> {
    private List<AvatarGroupBean> groups;
    private Context context;
    private GroupClickListener groupClickListener;
    public AvatarGroupRvAdapter(Context context,List<AvatarGroupBean> groups){
        this.context=context;
        this.groups=groups;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return groups==null?0:groups.size();
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, final int position) {
        // The int from getGroup_image is used directly as a drawable resource id.
        holder.avatarImage.setImageResource(groups.get(position).getGroup_image());
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(groupClickListener!=null){
                    // The bean is read at tap time through the bind-time position, so the id
                    // reported is that of whatever group then sits at that index.
                    groupClickListener.onGroupClick(groups.get(position).getId());
                }
            }
        });
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating against the parent with attachToRoot false gives the row the
            // RecyclerView's layout params.
            View itemView= LayoutInflater.from(context).inflate(R.layout.item_avatar_group,viewGroup,false);
        return new GroupHolder(itemView);
    }

    public void setGroupClickListener(GroupClickListener listener){
            this.groupClickListener=listener;
    }
    public interface GroupClickListener{
        //点击传出头像组id
        void onGroupClick(int groupId);
    }
    class GroupHolder extends RecyclerView.ViewHolder{
        private ImageView avatarImage;

        public GroupHolder(View view){
            super(view);
            avatarImage=view.findViewById(R.id.avatar_group_image);

        }
    }
}

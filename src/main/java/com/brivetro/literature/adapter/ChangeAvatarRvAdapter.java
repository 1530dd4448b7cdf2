/*
 * Shows selectable avatar images and draws a check mark on the chosen one. selectedPosition, -1
 * for none, is set either through setSelectedPosition or by a tap, and binding draws the mark on
 * the row whose position matches it. A tap records its position and reports that position with the
 * avatar id to the optional AvatarSelectListener. The adapter requests no redraw itself, so the
 * mark follows a new selection only when rows are bound again.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.AvatarBean;
import com.brivetro.literature.view.CircleImageView;

import java.util.List;

public class ChangeAvatarRvAdapter extends RecyclerView.Adapter<ChangeAvatarRvAdapter.AvatarHolder> {
    private List<AvatarBean> avatars;
    private Context context;
    /**
     * -1 means nothing is selected; any other value is an index into avatars.
     */
    private int selectedPosition=-1;
    private AvatarSelectListener selectListener;
    public ChangeAvatarRvAdapter(Context context,List<AvatarBean> avatars){
        this.context=context;
        this.avatars=avatars;
    }

    @Override
    public int getItemCount() {
        return avatars==null?0:avatars.size();
    }



    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_avatar,viewGroup,false);
        return new AvatarHolder(view);
    }

    public void setSelectedPosition(int position){
        selectedPosition=position;
    }
    @Override
    public void onBindViewHolder(AvatarHolder holder, final int position) {
        // Skips binding for a null or empty list; getItemCount is 0 in that case anyway.
        if(avatars!=null && avatars.size()>0){
            final AvatarBean bean=avatars.get(position);
            // The int from getImageUrl is used as a drawable resource id.
            int sourId=bean.getImageUrl();
            holder.avatarImage.setImageResource(sourId);
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only records the selection and calls the listener; no notify call follows
                    // here.
                    selectedPosition=position;
                    if(selectListener!=null){
                        selectListener.onAvatarSelected(position,bean.getId());
                    }
                }
            });
            if(selectedPosition!=-1 && selectedPosition==position){
                holder.checkMark.setImageResource(R.drawable.selected_image);
            }else{
                // Resource 0 clears the image, so a recycled row that is not selected drops a mark
                // left from an earlier bind.
                holder.checkMark.setImageResource(0);
            }
        }


    }

    public void setSelectListener(AvatarSelectListener listener){
        this.selectListener=listener;
    }
    class AvatarHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatarImage;
        private ImageView checkMark;


        public AvatarHolder(View view){
            super(view);
            this.avatarImage=view.findViewById(R.id.avatar_image);
            this.checkMark=view.findViewById(R.id.iv_check_mark);

        }
    }
    public interface  AvatarSelectListener{
        void onAvatarSelected(int position,int avatareId);
    }
}

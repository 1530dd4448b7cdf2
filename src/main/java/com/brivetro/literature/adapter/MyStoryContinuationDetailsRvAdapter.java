/*
 * Lays out a story's cast as alternating rows, one per RolesDTO: even positions fill the left half
 * of the inflated layout and odd positions the right half. Each bind also pushes each half's intro
 * text down by a top margin chosen from the length of that half's name. The first row gets its own
 * view type, though both types inflate the same layout. The list is held by reference, and
 * setRoles swaps it without notifying.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.StoryContinuationDetailsBean;

import java.util.List;

public class MyStoryContinuationDetailsRvAdapter extends RecyclerView.Adapter<MyStoryContinuationDetailsRvAdapter.RoleViewHolder> {

    private List<StoryContinuationDetailsBean.RolesDTO> roles; // 数据列表
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind with the role being bound, so it reflects the last row bound, not
     * any particular visible row.
     */
    StoryContinuationDetailsBean.RolesDTO currentRole;


    public MyStoryContinuationDetailsRvAdapter(Context context, List<StoryContinuationDetailsBean.RolesDTO> roles) {
        this.context = context;
        this.roles = roles;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRoles(List<StoryContinuationDetailsBean.RolesDTO> roles) {
        this.roles = roles;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return roles == null ? 0 : roles.size();
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder roleViewHolder, @SuppressLint("RecyclerView") int position) {

        currentRole = roles.get(position);

        // Position 0 shows the left half with the right hidden, position 1 the reverse, position 2
        // left again, and so on; each branch fills only the visible half's name, intro and avatar.
        if (position%2==0){
            roleViewHolder.leftLayout.setVisibility(View.VISIBLE);
            roleViewHolder.rightLayout.setVisibility(View.GONE);
            roleViewHolder.leftNameText.setText(currentRole.getName());
            roleViewHolder.leftIntroText.setText(currentRole.getIntroduction());
            // The avatar URL lacks a scheme, so https: is prepended.
            Glide.with(context).load("https:"+currentRole.getAvatarNameUrl()).into(roleViewHolder.leftAvatar);
        }


        if (position%2!=0){
            roleViewHolder.leftLayout.setVisibility(View.GONE);
            roleViewHolder.rightLayout.setVisibility(View.VISIBLE);
            roleViewHolder.rightNameText.setText(currentRole.getName());
            roleViewHolder.rightIntroText.setText(currentRole.getIntroduction());
            Glide.with(context).load("https:"+currentRole.getAvatarNameUrl()).into(roleViewHolder.rightAvatar);
        }


        // Both halves get a margin even though one is hidden, so the hidden half's margin follows
        // whatever name text it kept from an earlier bind or from the layout.
        RelativeLayout.LayoutParams rightIntroTextLayoutParams = (RelativeLayout.LayoutParams) roleViewHolder.rightIntroText.getLayoutParams();
        //name.getLayoutParams()表示获取这个控件的布局参数即android:layout_width，android:layout_lweight这些参数，并且是这个控件本来的
        //LayoutParams是一个控件和她的父亲的关联，可以理解为一个孩子的身份证，它正式表示着这个控件是谁的儿子

        Log.d("字数",""+roleViewHolder.rightNameText.getText().length());
        // A name longer than 20 characters gets a 120-pixel top margin on the intro and any other
        // name 80 pixels, since setMargins takes pixels: a 25-character name gives 120, a
        // 20-character name 80.
        if (roleViewHolder.rightNameText.getText().length()>20){
            rightIntroTextLayoutParams.setMargins(rightIntroTextLayoutParams.leftMargin, 120 , rightIntroTextLayoutParams.rightMargin , rightIntroTextLayoutParams.bottomMargin);
            roleViewHolder.rightIntroText.setLayoutParams(rightIntroTextLayoutParams);
        } else {
            rightIntroTextLayoutParams.setMargins(rightIntroTextLayoutParams.leftMargin, 80 , rightIntroTextLayoutParams.rightMargin , rightIntroTextLayoutParams.bottomMargin);
            roleViewHolder.rightIntroText.setLayoutParams(rightIntroTextLayoutParams);
        }


        RelativeLayout.LayoutParams leftIntroTextLayoutParams = (RelativeLayout.LayoutParams) roleViewHolder.leftIntroText.getLayoutParams();
        //name.getLayoutParams()表示获取这个控件的布局参数即android:layout_width，android:layout_lweight这些参数，并且是这个控件本来的
        //LayoutParams是一个控件和她的父亲的关联，可以理解为一个孩子的身份证，它正式表示着这个控件是谁的儿子


        Log.d("字数",""+roleViewHolder.leftNameText.getText().length());
        // The left half follows the same rule: over 20 characters gives 120 pixels, up to 20 gives
        // 80.
        if (roleViewHolder.leftNameText.getText().length()>20){
            leftIntroTextLayoutParams.setMargins(leftIntroTextLayoutParams.leftMargin, 120 , leftIntroTextLayoutParams.rightMargin , leftIntroTextLayoutParams.bottomMargin);
            roleViewHolder.leftIntroText.setLayoutParams(leftIntroTextLayoutParams);
        } else {
            leftIntroTextLayoutParams.setMargins(leftIntroTextLayoutParams.leftMargin, 80 , leftIntroTextLayoutParams.rightMargin , leftIntroTextLayoutParams.bottomMargin);
            roleViewHolder.leftIntroText.setLayoutParams(leftIntroTextLayoutParams);
        }




    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.detail_cast_layout, viewGroup, false);
        return new RoleViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 returns type 0 and every other position type 1. onCreateViewHolder ignores
        // the type, so the split only keeps the first row's holder in its own recycling pool.
        if (position == 0){
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Holds both halves of one row, since every row carries left and right views and
     * onBindViewHolder picks which to show.
     */
    class RoleViewHolder extends RecyclerView.ViewHolder {

        private TextView leftNameText;
        private TextView leftIntroText;
        private ImageView leftAvatar;

        private TextView rightNameText;
        private TextView rightIntroText;
        private ImageView rightAvatar;
        private TableLayout leftLayout;
        private TableLayout rightLayout;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);

            leftNameText = itemView.findViewById(R.id.left_name_text);
            leftIntroText = itemView.findViewById(R.id.left_intro_text);
            leftAvatar = itemView.findViewById(R.id.left_avatar);

            rightNameText = itemView.findViewById(R.id.right_name_text);
            rightIntroText = itemView.findViewById(R.id.right_intro_text);
            rightAvatar = itemView.findViewById(R.id.right_avatar);

            leftLayout = itemView.findViewById(R.id.left_layout);
            rightLayout = itemView.findViewById(R.id.right_layout);

            RelativeLayout contentLayout = itemView.findViewById(R.id.content_layout);



        }
    }

}

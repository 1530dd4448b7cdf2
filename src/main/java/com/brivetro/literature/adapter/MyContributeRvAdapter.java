/*
 * Lists the user's contributions. Each row shows a name, a section label chosen from the type, a
 * status-dependent reason line and icon, a reformatted update time and an id line. Only the
 * inflater is kept from the context. Row taps go through SafeClickListener: onValidClick forwards
 * the bind-time position to the optional OnItemClickListener, while onRapidClick does nothing.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.ContributeBean;
import com.brivetro.literature.utils.SafeClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyContributeRvAdapter extends RecyclerView.Adapter<MyContributeRvAdapter.ViewHolder> {
    private List<ContributeBean> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container; //容器
        ImageView statusIcon;   //状态图标
        TextView typeView;      //类型
        TextView idView;        //投稿ID
        TextView timeView;      //时间
        TextView reasonView;    //拒绝理由
        TextView nameView;      //名称

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.contribute_container);
            statusIcon = itemView.findViewById(R.id.image_status_icon);
            typeView = itemView.findViewById(R.id.tv_contribute_type);
            idView = itemView.findViewById(R.id.tv_id);
            timeView = itemView.findViewById(R.id.tv_time);
            reasonView = itemView.findViewById(R.id.tv_description);
            nameView = itemView.findViewById(R.id.tv_contribute_name);
        }
    }
    public MyContributeRvAdapter(Context _context, List<ContributeBean> _items) {
        this.items = _items;
        // The context is used only to create the inflater and is not stored.
        inflater = LayoutInflater.from(_context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        if (this.items==null) return 0;
        else return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setItems (List<ContributeBean> _items){
        this.items = _items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycler_my_contribute, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ContributeBean data = items.get(position);
        holder.nameView.setText(data.getName());
        // Types 1 and 2 set the section label; any other type leaves the text from the holder's
        // previous row.
        if (data!=null && data.getType()==1){
            holder.typeView.setText("小学生之窗");
        }else if (data!=null && data.getType()==2){
            holder.typeView.setText("中学生之窗");
        }
        // Status 0 shows the reason in red along with the status icon, 1 and 2 hide both, and 3
        // shows the reason in #00C7E4 without the icon. Any other value changes neither view, so a
        // recycled holder keeps its earlier state.
        switch (data.getStatus()){
            case 0:
                holder.reasonView.setVisibility(View.VISIBLE);
                holder.reasonView.setText(data.getRefuseReason());
                holder.reasonView.setTextColor(Color.parseColor("#FF0000"));
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                holder.reasonView.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case 3:
                holder.reasonView.setVisibility(View.VISIBLE);
                holder.reasonView.setText(data.getRefuseReason());
                holder.reasonView.setTextColor(Color.parseColor("#00C7E4"));
                holder.statusIcon.setVisibility(View.GONE);
                break;
        }
        holder.timeView.setText(formatDate(data.getUpdatedAt()));
        holder.idView.setText(formatDate("投稿ID : "+data.getId()));

        holder.container.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if (listener!=null){
                    // The position is the one captured at bind time, so the listener must index
                    // the same list the adapter was showing.
                    listener.onItemClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
    /**
     * Parses and then formats with the same yyyy-MM-dd HH:mm pattern to normalise the text. The
     * default lenient parse accepts single-digit fields, and parse(String) ignores anything after
     * the minutes, so trailing seconds are dropped. A new formatter is built on each call, so no
     * formatter state is shared between binds.
     */
    private String formatDate(String date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date = format.format(format.parse(date));
        } catch (ParseException e) {
            // On ParseException the error is logged and the input string is returned unchanged.
            Log.e("info","日期转换异常");
            e.printStackTrace();
        }
        return date;
    }
    /**
     * Implemented by the caller to receive the bind-time position of a row tap that
     * SafeClickListener treats as valid.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener _listener){
        this.listener = _listener;
    }
}

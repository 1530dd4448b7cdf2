/*
 * Shows study items from MyStudyBean as fixed-width tiles, each with a title and a status icon.
 * Items whose type is not 0 also get content text and a content icon. The constructor reads the
 * screen width and scaled density once, and getView uses them through adjustItemWidth when a row
 * is first inflated. getView then caches the views in StudyViewHolder and binds text, visibility,
 * and a SafeClickListener that passes the position to the OnStudyItemClickListener set by the
 * host.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.MyStudyBean;
import com.brivetro.literature.utils.SafeClickListener;

import java.util.List;

public class MyStudyAdapter extends BaseAdapter {

    private OnStudyItemClickListener studyClickListener;
    private LayoutInflater inflater;
    private List<MyStudyBean> studyList;
    /**
     * Taken from DisplayMetrics in the constructor and used only to compute the tile width in
     * adjustItemWidth.
     */
    private float screenWidth, scaledDensity;

    // 定义ViewHolder控件容器
    class StudyViewHolder {

        RelativeLayout itemLayout;
        TextView titleText,contentText;
        ImageView statusIcon,contentIcon;

    }

    public MyStudyAdapter(Context context, List<MyStudyBean> list) {
        this.studyList = list;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.scaledDensity = dm.scaledDensity;
        this.screenWidth = dm.widthPixels;
    }

    @Override
    public int getCount() {
        return this.studyList == null ? 0 : this.studyList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.studyList == null ? null : this.studyList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return this.studyList == null ? 0 : arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        StudyViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new StudyViewHolder();
            convertView = inflater.inflate(R.layout.list_item_study, arg2,
                    false);

            viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
            viewHolder.titleText = convertView.findViewById(R.id.study_title);
            viewHolder.contentText = convertView.findViewById(R.id.study_content);
            viewHolder.contentIcon = convertView.findViewById(R.id.content_bkgd);
            viewHolder.statusIcon = convertView.findViewById(R.id.status_img);

            // Width is set only when the row is inflated; recycled rows keep the width already
            // applied to them.
            adjustItemWidth(viewHolder.itemLayout);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (StudyViewHolder) convertView.getTag();

        }

        // Type 0 items get a 12sp grey title, no content text or icon, and a disabled layout, so
        // touches on them don't fire the click listener set below.
        if(studyList.get(position).getType() == 0){

            //set Text Size
            viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            viewHolder.titleText.setTextColor(Color.parseColor("#888EA1"));
            viewHolder.contentText.setVisibility(View.GONE);
            viewHolder.contentIcon.setVisibility(View.GONE);
            viewHolder.itemLayout.setEnabled(false);

        }else{

            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentIcon.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(studyList.get(position).getContent());

        }

        viewHolder.titleText.setText(studyList.get(position).getName());
        viewHolder.statusIcon.setBackgroundResource(studyList.get(position).getImageResource());

        // Clicks reach the host listener only through onValidClick; onRapidClick is empty, so any
        // click SafeClickListener routes there is dropped.
        viewHolder.itemLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // 处理点击之后的事件
                if (studyClickListener != null) {
                    studyClickListener.onStudyItemClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        return convertView;
    }

    private void adjustItemWidth(RelativeLayout itemLayout) {

        // The cast requires item_layout's parent in list_item_study to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) itemLayout
                .getLayoutParams();
        // The int cast applies before the division, so halving is integer division: a 1080 px wide
        // screen with scaledDensity 3 gives (1080 - 90) / 2 = 495 px, two tiles sharing the width
        // minus 30 scaled units.
        pp.width = (int) (screenWidth - scaledDensity * 30) / 2;

        itemLayout.setLayoutParams(pp);

    }

    /**
     * 定义接口，与Activity通信
     */
    public interface OnStudyItemClickListener {
        /**
         * 父类通过传入position确认点击到第几个Item,以此区分并实现相对应功能的函数
         * @param position 被点击的Item对应的position
         */
        void onStudyItemClick(int position);
    }

    /**
     * The field is read on each valid click, so the listener can be set before or after rows are
     * bound.
     */
    public void setOnStudyItemClickListener(OnStudyItemClickListener studyItemClickListener){
        this.studyClickListener = studyItemClickListener;
    }

}

/*
 * Fills a list of journal entries from JournalRecommendBean objects. Each row shows a cover loaded
 * with Glide, a category label, the journal name, and a lock icon for entries that can't be read.
 * getView inflates or reuses a row through JournalViewHolder and resolves the cover URL from the
 * bean's cover images. It then binds a click on the row layout that passes the journal id, as a
 * string, to the OnJournalClickListener registered through setOnJournalClickListener. The listener
 * is read when the click happens, so rows created before it is set still report to it.
 */
package com.brivetro.literature.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.JournalRecommendBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.List;

public class JournalRecommendAdapter extends BaseAdapter {

    private List<JournalRecommendBean> journalList;
    private Activity activity;
    /**
     * Null until setOnJournalClickListener is called; while it is null, row clicks are ignored.
     */
    private OnJournalClickListener journalClickListener;

    public JournalRecommendAdapter(Activity activity, List<JournalRecommendBean> list) {
        this.journalList = list;
        this.activity = activity;
    }

    // 定义ViewHolder控件容器
    private class JournalViewHolder {

        public LinearLayout itemLayout;
        public ImageView coverImage, lockIcon;
        public TypefaceTextView typeText, nameText;

        public JournalViewHolder(View item) {

            itemLayout = item.findViewById(R.id.item_layout);
            coverImage = item.findViewById(R.id.item_cover);
            typeText = item.findViewById(R.id.item_type);
            nameText = item.findViewById(R.id.item_detail_title);
            lockIcon = item.findViewById(R.id.lock_img);
        }
    }

    @Override
    public int getCount() {
        return journalList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return journalList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup arg2) {

        LayoutInflater inflater = LayoutInflater.from(activity);

        // 使用ViewHolder优化显示
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_journal, null);
            // 缓存到tag
            JournalViewHolder journalHolder = new JournalViewHolder(convertView);
            convertView.setTag(journalHolder);
        }

        // Read from the tag in both branches, so a recycled row reuses the holder created when it
        // was first inflated.
        JournalViewHolder journalHolder = (JournalViewHolder) convertView.getTag();
        // 获得显示的期刊
        JournalRecommendBean journalBook = journalList.get(position);

        //set Cover
        String coverPicUrl = "";
        // Picks the cover whose imgOrder is 1; if several match, the last one in the list wins,
        // and if none match the URL stays empty and the else branch shows the loading drawable
        // instead.
        for (int i = 0; i < journalBook.getCoverImgs().size(); i++) {
            if (journalBook.getCoverImgs().get(i).getImgOrder() == 1){
                coverPicUrl = journalBook.getCoverImgs().get(i).getImgNameUrl();
            }
        }
        if (!TextUtils.isEmpty(coverPicUrl) ){
            // The stored URL gets https: prepended before loading, and the loading drawable stays
            // as placeholder until Glide delivers the image.
            Glide.with(activity).load("https:" + coverPicUrl).placeholder(R.drawable.ts_loading_image).into(journalHolder.coverImage);
        }else{
            journalHolder.coverImage.setBackground(activity.getResources().getDrawable(R.drawable.ts_loading_image));
            // Drop any earlier request and image left on a recycled row.
            Glide.with(activity).load((String) null).into(journalHolder.coverImage);
        }

        //set Journal Cate
        journalHolder.typeText.setText("语文世界"+journalBook.getTypeName());
        //set Journal Name
        journalHolder.nameText.setText(journalBook.getName());

        //set Journal Lock or UnLock
        if (journalBook.getCanRead()){
            // Both branches set visibility because a recycled row may still carry the lock state
            // of the journal it showed before.
            journalHolder.lockIcon.setVisibility(View.GONE);
        }else{
            journalHolder.lockIcon.setVisibility(View.VISIBLE);
        }

        // Each bind installs a new listener that captures this row's id, replacing the listener
        // left from the row's previous position.
        final String journalId = String.valueOf(journalBook.getId());
        // 点击方块显示明细
        journalHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 处理点击之后的事件
                if (journalClickListener != null) {
                    journalClickListener.onJournalClick(journalId);
                }
            }
        });

        return convertView;
    }

    /**
     * 定义接口，与Activity通信
     */
    public interface OnJournalClickListener {
        /**
         * 通过传入的期刊id确认点击到哪一本期刊
         *
         * @param journalId 被点击的期刊的id
         */
        void onJournalClick(String journalId);
    }

    /**
     * Can be called at any time; rows bound earlier use the new listener on their next click
     * because the field is read inside onClick.
     */
    public void setOnJournalClickListener(OnJournalClickListener onJournalClickListener) {
        this.journalClickListener = onJournalClickListener;
    }

}

/*
 * Lists Mandarin levels from MandarinLevelBean objects, showing each level's name and marking the
 * row selected when the bean's isSelect flag is true. getView inflates a row once, caches its
 * views in MandarinLevelViewHolder through the tag, and rebinds name and selection on each call.
 * The count, item and id methods return 0 or null when the list is null.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.MandarinLevelBean;

import java.util.List;

public class MandarinLevelAdapter extends BaseAdapter {

    private List<MandarinLevelBean> levelList;
    private LayoutInflater inflater;

    // 定义ViewHolder控件容器
    class MandarinLevelViewHolder {

        RelativeLayout itemLayout;
        TextView levelText;

    }

    public MandarinLevelAdapter(Context context, List<MandarinLevelBean> list) {
        this.levelList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.levelList == null ? 0 : this.levelList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.levelList == null ? null : this.levelList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return this.levelList == null ? 0 : arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        MandarinLevelViewHolder viewHolder;

        if (convertView == null) {

            // Passing the parent with attachToRoot false gives the row layout params generated by
            // the list without adding it as a child, which the list does itself.
            convertView = inflater.inflate(R.layout.list_item_mandarin_level,
                    arg2, false);

            viewHolder = new MandarinLevelViewHolder();
            viewHolder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_layout);
            viewHolder.levelText = (TextView) convertView
                    .findViewById(R.id.level_text);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (MandarinLevelViewHolder) convertView.getTag();

        }

        MandarinLevelBean mandarinLevel = this.levelList.get(position);

        // Selection is set on every bind, so a recycled row never keeps the selected state of the
        // level it showed before.
        viewHolder.itemLayout.setSelected(mandarinLevel.isSelect());
        viewHolder.levelText.setText(mandarinLevel.getLevelName());

        return convertView;
    }

}

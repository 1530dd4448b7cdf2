package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.StudentWindowBean;

import java.util.List;

/**
 * One-row grid of small-chapter names. The entry whose isSelect() is true is drawn highlighted;
 * callers flip the flags and call notifyDataSetChanged.
 */
public class ChapterGridAdapter extends BaseAdapter {

    private List<StudentWindowBean.SmallChapterDTO> chapterList;
    private LayoutInflater inflater;

    // 定义ViewHolder控件容器
    class ChapterViewHolder {

        TextView chapterName;

    }

    public ChapterGridAdapter(Context context, List<StudentWindowBean.SmallChapterDTO> list) {
        this.chapterList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.chapterList == null ? 0 : this.chapterList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.chapterList == null ? null : this.chapterList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return this.chapterList == null ? 0 : arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        ChapterViewHolder viewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_chapter_grid, arg2, false);

            viewHolder = new ChapterViewHolder();
            viewHolder.chapterName = convertView.findViewById(R.id.chapter_name);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ChapterViewHolder) convertView.getTag();

        }

        StudentWindowBean.SmallChapterDTO chapter = this.chapterList.get(position);

        // Selection is set on every bind so a recycled cell does not keep another chapter's state;
        // the text colour and background follow it through their state_selected selectors.
        viewHolder.chapterName.setSelected(chapter.isSelect());
        viewHolder.chapterName.setText(chapter.getSmallName());

        return convertView;
    }
}

/*
 * Lists stories from StoryBean objects, each row showing the story name and a chapter thumbnail
 * drawable picked by row position. getView inflates or reuses a row through StoryViewHolder and
 * marks the title selected from the bean's isSelect flag. It then asks getChapterImageResId for
 * the drawable, which cycles through twenty names, so long lists repeat images. The count, item
 * and id methods return 0 or null when the list is null.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.StoryBean;

import java.util.List;

public class StoryAdapter extends BaseAdapter {

    private Context context;
    private List<StoryBean> storyList;
    private LayoutInflater inflater;

    // 定义ViewHolder控件容器
    class StoryViewHolder {

        ImageView chapterImage;
        TextView titleText;

    }

    public StoryAdapter(Context context, List<StoryBean> list) {

        this.context = context;
        this.storyList = list;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * position is 1-based here. Values above 20 have 20 subtracted until at most 20, so 21 and 41
     * give small_chapter_1 and 40 gives small_chapter_20. getIdentifier returns 0 when no drawable
     * has that name.
     */
    public int getChapterImageResId(int position){
        while(position > 20){
            position = position - 20;
        }
        String imageName = "small_chapter_" + position;//small_chapter_x
        // The drawable is looked up by name at run time from this app's package, so only drawables
        // named small_chapter_1 to small_chapter_20 are ever requested from here.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    @Override
    public int getCount() {
        return this.storyList == null ? 0 : this.storyList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.storyList == null ? null : this.storyList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return this.storyList == null ? 0 : arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        StoryViewHolder viewHolder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_story, arg2, false);

            viewHolder = new StoryViewHolder();
            viewHolder.chapterImage = convertView.findViewById(R.id.chapter_image);
            viewHolder.titleText = convertView.findViewById(R.id.story_title);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (StoryViewHolder) convertView.getTag();

        }

        StoryBean story = this.storyList.get(position);

        StringBuilder title = new StringBuilder(story.getStoryName());

        // Selection is set on every bind so a recycled row doesn't keep the selected state of a
        // previous story.
        viewHolder.titleText.setSelected(story.isSelect());
        viewHolder.titleText.setText(title);

        // Adapter positions start at 0, so 1 is added: row 0 gets small_chapter_1, row 19
        // small_chapter_20, and row 20 small_chapter_1 again.
        viewHolder.chapterImage.setImageResource(getChapterImageResId(position+1));

        return convertView;
    }
}

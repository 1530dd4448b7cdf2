/*
 * Supplies ViewPager2 pages, one FragmentColumn per StudentWindowBean, each built from that
 * entry's small chapter. The page count is the list size, so the list must be non-null before the
 * pager asks for pages.
 */
package com.brivetro.literature.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brivetro.literature.entity.StudentWindowBean;
import com.brivetro.literature.fragment.FragmentColumn;

import java.util.List;

public class CustomFragmentAdapter extends FragmentStateAdapter {
    private List<StudentWindowBean> chapters;
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this as pages are needed and again after a page's fragment
        // was destroyed, so each call returns a new fragment.
        return FragmentColumn.newInstance(chapters.get(position).getSmallChapter());
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }
    protected CustomFragmentAdapter() {
        super((Fragment) null);
    }

    /**
     * Pages are created with the host fragment's child fragment manager, one per entry of
     * chapters.
     */
    public CustomFragmentAdapter(@NonNull Fragment host, List<StudentWindowBean> chapters) {
        super(host);
        this.chapters = chapters;
    }
}

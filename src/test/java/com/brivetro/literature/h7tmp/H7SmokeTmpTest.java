package com.brivetro.literature.h7tmp;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.activity.*;
import com.brivetro.literature.adapter.*;
import com.brivetro.literature.entity.*;
import com.brivetro.literature.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class H7SmokeTmpTest {
    @Test
    public void screens() {
        Robolectric.buildActivity(HistoryBrowseActivity.class).setup();
        Robolectric.buildActivity(MyCollectActivity.class).setup();
        Robolectric.buildActivity(MyBookshelfActivity.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RenewalDetailsActivity.class);
        i.putExtra("day_num", 3); i.putExtra("contentBoy", "body"); i.putExtra("title", "T"); i.putExtra("name", "a/b/c");
        RenewalDetailsActivity r = Robolectric.buildActivity(RenewalDetailsActivity.class, i).setup().get();
        assertEquals("第3天", ((TextView) r.findViewById(R.id.renewal_details_day)).getText().toString());
        Intent w = new Intent(RuntimeEnvironment.getApplication(), IWantContinueActivity.class);
        w.putExtra("draft_id", 5); w.putExtra("title", "T"); w.putExtra("content", "C"); w.putExtra("branch_id", 9);
        IWantContinueActivity a = Robolectric.buildActivity(IWantContinueActivity.class, w).setup().get();
        assertEquals("T", ((TextView) a.findViewById(R.id.iwant_continue_title)).getText().toString());
    }

    @Test
    public void adapters() {
        android.content.Context c = Robolectric.buildActivity(HistoryBrowseActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(c);
        StudentWindowBean.SmallChapterDTO d = new StudentWindowBean.SmallChapterDTO("L", 1, 2, "上册", true);
        ChapterGridAdapter g = new ChapterGridAdapter(c, new ArrayList<>(Arrays.asList(d)));
        View v = g.getView(0, null, parent);
        assertTrue(v.isSelected());
        CloudNoteBean n = new CloudNoteBean(); n.setName("book"); n.setIs_top(1);
        ReadNoteAdapter rn = new ReadNoteAdapter(c, new ArrayList<>(Arrays.asList(n)));
        RecyclerView.ViewHolder h = rn.createViewHolder(parent, 0); rn.bindViewHolder((ReadNoteAdapter.ViewHolder) h, 0);
        ReservesPriceBean p = new ReservesPriceBean(); p.setName("x"); p.setOriginalFee(12.0); p.setDiscountFee("10");
        ReservePriceRvAdapter rp = new ReservePriceRvAdapter((android.app.Activity) c, new ArrayList<>(Arrays.asList(p)));
        ReservePriceRvAdapter.ViewHolder ph = rp.createViewHolder(parent, 0); rp.bindViewHolder(ph, 0);
        RecommendActivityListAdapter ra = new RecommendActivityListAdapter(c, new ArrayList<>(Arrays.asList(new RecommendImages(100, 2131165557, "神奇机器"))));
        RecommendActivityListAdapter.ViewHolder rh = ra.createViewHolder(parent, 0); ra.bindViewHolder(rh, 0);
        List<View> pages = new ArrayList<>(); pages.add(new View(c));
        assertEquals(1, new ViewPagerAdapter(pages).getCount());
    }

    @Test
    public void mainTabOne() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.isLightColor(1);
        ShadowLooper.idleMainLooper();
    }
}

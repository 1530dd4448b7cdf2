package com.brivetro.literature.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentInteractiveReadTest {
    private BackendServer server;

    @After
    public void tearDown() {
        MyApplication.debugFlag = false;
        server.stop();
    }

    /** Job 7: tab 0 lists the categories and themes, the recommended articles, and a category's chapters. */
    @Test
    public void browseCategoriesRecommendsAndChapters() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
        MyApplication.getApplication().setStage(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        TestBackend.idleUntil(() -> tabs.getTabCount() == 5);
        System.out.println("TABS " + tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText());
        }
        RecyclerView all = main.findViewById(R.id.recycler_recommend_list);
        TestBackend.idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);
        tabs.getTabAt(1).select();
        RecyclerView rv = main.findViewById(R.id.rv);
        TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        System.out.println("RV " + rv.getAdapter().getItemCount());
    }
}

package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void firstStartGoesThroughConsentAndStageChoiceToFilledTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Both links of the consent text open their bundled page.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        TextView text = privacy.findViewById(R.id.privacy_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[] pages = {"licence", "privacy"};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(text);
            Intent open = shadowOf(privacy).getNextStartedActivity();
            Activity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, open).setup().get();
            WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
            assertEquals("file:///android_asset/licence/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
        }

        privacy.findViewById(R.id.id_btn_agree).performClick();
        next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();

        // The stand-in offers version 2.0.0 as an optional update: "later" closes the dialog.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("V2.0.0", ((TextView) update.findViewById(R.id.update_version_text)).getText().toString());
        update.findViewById(R.id.update_later_button).performClick();
        assertFalse(update.isShowing());

        // No stage is set yet: the first focus forces the stage picker.
        controller.windowFocusChanged(true);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.option_one_rl).performClick();
        picker.findViewById(R.id.certain_tv).performClick();
        assertEquals(1, MyApplication.getApplication().getStage());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        TestBackend.idleUntil(() -> tabs.getTabCount() > 3);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("TAB " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText());
        }
        RecyclerView list = main.findViewById(R.id.recycler_recommend_list);
        TestBackend.idleUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        System.out.println("RECOMMEND " + list.getAdapter().getItemCount());
        dump(main.getWindow().getDecorView(), "");

        main.findViewById(R.id.rb_common_study).performClick();
        TestBackend.idleUntil(() -> main.findViewById(R.id.common_study_tabs) != null);
        TabLayout columns = main.findViewById(R.id.common_study_tabs);
        TestBackend.idleUntil(() -> columns.getTabCount() > 0);
        for (int i = 0; i < columns.getTabCount(); i++) {
            System.out.println("COL " + columns.getTabAt(i).getText());
        }
        for (int i = 0; i < 50; i++) { TestBackend.idleUntil(() -> true); try { Thread.sleep(20);} catch (Exception e) {} }
        dump(main.getWindow().getDecorView(), "");
        main.findViewById(R.id.rb_study_garden).performClick();
        TestBackend.idleUntil(() -> true);
        dump(main.getWindow().getDecorView(), "");
        main.findViewById(R.id.rb_my_favorite).performClick();
        for (int i = 0; i < 50; i++) { TestBackend.idleUntil(() -> true); try { Thread.sleep(20);} catch (Exception e) {} }
        dump(main.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}

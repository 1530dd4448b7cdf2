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
import android.widget.GridView;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.popup.DialogCallbacks;
import com.brivetro.literature.utils.SharedPrefsHelper;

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

        // The consent screen shows when the stand-in's agreements last changed.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        TextView updated = privacy.findViewById(R.id.update_time);
        TestBackend.idleUntil(() -> updated.getText().length() > 0);
        assertEquals("最后更新于：2026年01月01日", updated.getText().toString());
        // Both links of the consent text open their bundled page.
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
        assertEquals("1.0", new SharedPrefsHelper(privacy, "defaultUser").getString("defaultLastPrivacyVersion"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();

        // The stand-in offers version 2.0.0 as an optional update: "later" closes the dialog.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCallbacks);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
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

        // Tab 0: the stand-in's categories and story themes after the local "推荐" tab, and its
        // recommended articles.
        View content = main.findViewById(R.id.id_native_content);
        TestBackend.idleUntil(() -> shown(content).contains("森林里的秘密|") && shown(content).contains("远方的灯塔"));
        assertTrue(shown(content).startsWith("推荐|"));
        assertTrue(shown(content).contains("名家名篇|同龄佳作|时间列车|"));
        assertTrue(shown(content).contains("秋天的树叶"));

        // Tab 1: one tab per column of the stage, the first column's small chapters and works; another
        // small chapter shows its own works.
        main.findViewById(R.id.rb_common_study).performClick();
        // tab 0 lists 春天的雨 too, so the wait is for tab 1's first column tab as well
        TestBackend.idleUntil(() -> shown(content).startsWith("名家名篇|") && shown(content).contains("春天的雨"));
        assertTrue(shown(content).startsWith("名家名篇|同龄佳作|散文|童话|"));
        GridView smalls = main.findViewById(R.id.chapter_grid_view);
        smalls.performItemClick(smalls.getChildAt(1), 1, 1);
        TestBackend.idleUntil(() -> shown(content).contains("小狐狸找朋友"));
        assertFalse(shown(content).contains("春天的雨"));

        // Tab 2 lists its five study items, tab 3 the stand-in's recommended journals of the stage.
        main.findViewById(R.id.rb_study_garden).performClick();
        TestBackend.idleUntil(() -> shown(content).contains("阅读笔记|"));
        assertTrue(shown(content).contains("我的续写|"));
        main.findViewById(R.id.rb_my_favorite).performClick();
        TestBackend.idleUntil(() -> shown(content).contains("2025年第12期"));
        assertTrue(shown(content).contains("推荐期刊|"));
        assertFalse(shown(content).contains("中学版"));

        // Closing Main lets its tabs leave the app-wide event bus.
        controller.pause().stop().destroy();

        // Once consent is stored the launcher opens MainActivity directly.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The texts of the visible text views under v, each followed by "|". */
    private static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}

package com.brivetro.literature.h6tmp;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.popup.*;
import com.brivetro.literature.view.*;
import com.brivetro.literature.view.MyTypeface.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class H6SmokeTmpTest {
    public static class Host extends AppCompatActivity implements PageTurnListener {
        int brightness = -100;
        public void onPageScrolled2(int p) {}
        public void onPageSelected2(int p) { brightness = p; }
        public void onModeChanged(PageTurnMode m) {}
    }

    private Host host() { return Robolectric.buildActivity(Host.class).setup().get(); }

    @Test
    public void popupsAndDialogs() {
        Host a = host();
        final int[] calls = new int[3];
        TitledActionPopup p = new TitledActionPopup(a);
        p.setTitle("T"); p.setMessage("M"); p.setPaddingBottom(20); p.setPaddingLeft(20);
        p.setMiddleButtonText("ok"); p.setMiddleTextColor("#10A2FF"); p.setLeftButtonText("no"); p.setLeftTextColor("#333333");
        p.setMiddleListener(() -> calls[0]++);
        p.build(); p.show();
        ShadowLooper.idleMainLooper();
        StatusBarUtils.StatusBarBuilder sb = StatusBarUtils.withColor(); sb.setColor(Color.RED); sb.setDarkIcons(false); sb.attach(a).apply();
        assertEquals(Color.RED, a.getWindow().getStatusBarColor());
        StatusBarUtils.StatusBarConfig sc = StatusBarUtils.transparent(); sc.setDarkIcons(true); sc.attach(a).apply();

        DialogCallbacks d = new DialogCallbacks(a, R.style.UpdateDialog);
        d.setCallback(() -> calls[1]++);
        d.setOnCancelListener(() -> calls[2]++);
        d.showUpdateDialog(false, "http://x/a.apk", "1.2.0", "line1\nline2", d);
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.update_later_button).getVisibility());
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.update_notes_layout)).getChildCount());
        d.findViewById(R.id.update_later_button).performClick();
        assertEquals(1, calls[1]);
        d.setTotalSize(25); d.setCurrentSize(12); d.setProgress(48);
        assertEquals("12M/25M", ((TextView) d.findViewById(R.id.update_progress_text)).getText().toString());
        d.findViewById(R.id.update_cancel_download_button).performClick();
        assertEquals(1, calls[2]);

        AddNoteDialog an = new AddNoteDialog(a); an.showDialog();
        an.etName.setText("abc"); assertEquals(3, an.etName.length()); assertFalse(an.cbType.isChecked());
        assertNotNull(an.btnConfirm);

        ResultDialog rd = new ResultDialog(a);
        final String[] msg = new String[1];
        rd.showResult("user", "pwd");
        rd.setResultListener(new ResultDialog.ResultListener() {
            public void onSave(View v) { msg[0] = "save"; }
            public void onMessage(String m) { msg[0] = m; }
        });
        rd.findViewById(R.id.result_copy).performClick();
        assertNotNull(msg[0]);
        rd.findViewById(R.id.result_save).performClick();
        assertEquals("save", msg[0]);

        SettingsDialog s = new SettingsDialog(a, R.style.CustomActivity);
        s.present(s);
        assertTrue(s.isShowing());
        SeekBar bar = s.findViewById(R.id.seekBar);
        assertEquals(255, bar.getMax());
        bar.setProgress(100);
        assertEquals(100, a.brightness);
        s.findViewById(R.id.ivBrightBig).performClick();
        assertEquals(125, a.brightness);
    }

    @Test
    public void views() {
        Host a = host();
        CircleImageView civ = new CircleImageView(a);
        civ.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        civ.setBorderColor(Color.WHITE); civ.setBorderWidth(4);
        civ.layout(0, 0, 50, 50);
        civ.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));

        TypefaceTextView t = new TypefaceTextView(a); t.setTypefaceStyle("Medium"); assertTrue(t.getTypeface().isBold());
        t.setTypefaceStyle("Regular"); assertFalse(t.getTypeface().isBold());
        TypefaceRadioButton rb = new TypefaceRadioButton(a); rb.setTypefaceStyle("Bold"); assertTrue(rb.getTypeface().isBold());
        TypefaceEditView ev = new TypefaceEditView(a); ev.setTypefaceStyle("Medium");

        SpannableString ss = new SpannableString(" 分享");
        ss.setSpan(new DrawableResourceSpan(a, R.drawable.share, 2), 0, 1, 0);
        TextView tv = new TextView(a); tv.setText(ss); tv.measure(500, 100);

        new FoldTextView(a).performClick();
        MyGridView g = new MyGridView(a);
        new MyHorizontalScrollView(a);

        // grid decoration: one item centred in 260px block
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new GridLayoutManager(a, 2));
        rv.addItemDecoration(new GridSpaceDecoration(1, 260, 130, 0));
        rv.setAdapter(adapter(1));
        rv.measure(View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 260, 400);
        View c0 = rv.getChildAt(0);
        assertEquals(65, c0.getLeft()); assertEquals(130, c0.getWidth());

        RecyclerView rv2 = new RecyclerView(a);
        rv2.setLayoutManager(new LinearLayoutManager(a));
        rv2.addItemDecoration(new MyItemDecorationWithoutFinal(a, 0, 5, Color.RED));
        rv2.setAdapter(adapter(3));
        rv2.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv2.layout(0, 0, 300, 400);
        assertEquals(55, rv2.getChildAt(1).getTop());
        assertEquals(110, rv2.getChildAt(2).getTop());
        rv2.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));

        RecyclerView rv3 = new RecyclerView(a);
        rv3.setLayoutManager(new GridLayoutManager(a, 3));
        rv3.addItemDecoration(new HorizontalItemDecoration(30, a));
        rv3.setAdapter(adapter(3));
        rv3.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv3.layout(0, 0, 330, 400);
        assertEquals(0, rv3.getChildAt(0).getLeft()); assertEquals(90, rv3.getChildAt(0).getWidth());
        assertEquals(120, rv3.getChildAt(1).getLeft());

        // delete recyclerview: swipe left past threshold clicks the delete button
        final int[] deleted = new int[1];
        DeleteRecyclerview drv = new DeleteRecyclerview(a);
        drv.setLayoutManager(new LinearLayoutManager(a));
        drv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                TextView del = new TextView(parent.getContext()); del.setId(R.id.delete_button);
                del.setOnClickListener(v -> deleted[0]++);
                row.addView(del, new LinearLayout.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(row) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
            public int getItemCount() { return 2; }
        });
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        root.addView(drv, new FrameLayout.LayoutParams(300, 400));
        drv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        drv.layout(0, 0, 300, 400);
        long t0 = SystemClock.uptimeMillis();
        drv.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 280, 20, 0));
        drv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10, MotionEvent.ACTION_MOVE, 250, 21, 0));
        drv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20, MotionEvent.ACTION_MOVE, 150, 21, 0));
        assertTrue(drv.getChildAt(0).getTranslationX() < -50);
        drv.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)));
        drv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 30, MotionEvent.ACTION_UP, 100, 21, 0));
        assertEquals(1, deleted[0]);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, drv.getChildAt(0).getTranslationX(), 0.01);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter(final int n) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(v) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {}
            public int getItemCount() { return n; }
        };
    }
}

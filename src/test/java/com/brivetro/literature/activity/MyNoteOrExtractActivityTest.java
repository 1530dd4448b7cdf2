/*
 * Robolectric tests of the reader's notes and extracts screens. Before each test a local backend
 * is started and the app is logged in; after it the backend is stopped and the flag cleared. Tests
 * seed notes on the server with addReaderNote and open the list screen. They then follow each
 * started intent into the next screen through open, which checks the target class first.
 * Rows.count and Rows.row read the RecyclerViews, and idleUntil waits for the asynchronous loads
 * to fill them.
 */
package com.brivetro.literature.activity;

import static com.brivetro.literature.Rows.count;
import static com.brivetro.literature.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNoteOrExtractActivityTest {
    /**
     * Owner id passed to addReaderNote for every seeded note.
     */
    private static final int USER = 1001;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login();
    }

    @After
    public void tearDown() {
        server.stop();
        MyApplication.loggedIn = false;
    }

    /**
     * The raw Class cast gets around buildActivity's Activity bound on the generic T; the
     * unchecked result is cast back to T. Building from the given intent passes its extras to the
     * new screen.
     */
    private static <T> T open(Class<T> screen, Intent from) {
        assertEquals(screen.getName(), from.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) screen, from).setup().get();
    }

    /** Notes listed by type (filter), opened; then by journal, a journal's notes, one note. */
    @Test
    public void reviewNotesByTypeAndByJournal() {
        // The third argument is the type that the type checkboxes filter on. Type three holds only
        // the 灯塔 note, as the detail check further down confirms.
        server.addReaderNote(USER, 101, 1, "春天的雨细细的", "写得真好");
        server.addReaderNote(USER, 301, 3, "灯塔的光穿过雾", null);
        server.addReaderNote(USER, 302, 2, "海浪一层层", null);
        MyNoteOrExtractActivity notes = Robolectric.buildActivity(MyNoteOrExtractActivity.class).setup().get();
        RecyclerView book = notes.findViewById(R.id.book_recycler);
        TestBackend.idleUntil(() -> count(book) == 3);

        // each box is labelled with the type of the notes it shows; its label unticks it again
        for (int[] box : new int[][] {{R.id.checkbox_type_one, R.id.label_type_one}, {R.id.checkbox_type_two, R.id.label_type_two}}) {
            notes.findViewById(box[0]).performClick();
            TestBackend.idleUntil(() -> count(book) == 1);
            // The row's type label must equal the text of the filter that selected it.
            assertEquals(text(row(book, 0), R.id.type_label_tv), ((TextView) notes.findViewById(box[1])).getText().toString());
            notes.findViewById(box[1]).performClick();
            TestBackend.idleUntil(() -> count(book) == 3);
        }
        notes.findViewById(R.id.checkbox_type_three).performClick();
        TestBackend.idleUntil(() -> count(book) == 1);
        assertEquals("摘抄", ((TextView) row(book, 0).findViewById(R.id.type_label_tv)).getText().toString());
        row(book, 0).findViewById(R.id.container_layout).performClick();
        MyNoteDetailActivity detail = open(MyNoteDetailActivity.class, shadowOf(notes).getNextStartedActivity());
        assertEquals("灯塔的光穿过雾", ((TextView) detail.findViewById(R.id.my_note_detail_name)).getText().toString());

        // Switching to the per-journal view groups the three notes into two journals; the journal
        // in row 1 holds only the 春天 note.
        notes.findViewById(R.id.img_mode_history).performClick();
        RecyclerView journals = notes.findViewById(R.id.history_recycler);
        TestBackend.idleUntil(() -> count(journals) == 2);
        assertEquals("2026年第1期", ((TextView) row(journals, 1).findViewById(R.id.story_book_name_textview)).getText().toString());
        row(journals, 1).findViewById(R.id.container_layout).performClick();
        NoteExtractBookActivity journal = open(NoteExtractBookActivity.class, shadowOf(notes).getNextStartedActivity());
        RecyclerView journalNotes = journal.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> count(journalNotes) == 1);
        row(journalNotes, 0).findViewById(R.id.content_layout).performClick();
        NoteExtractDetailActivity one = open(NoteExtractDetailActivity.class, shadowOf(journal).getNextStartedActivity());
        assertEquals("春天的雨细细的", ((TextView) one.findViewById(R.id.tvNoteExtractDetailBook)).getText().toString());
        assertEquals("写得真好", ((TextView) one.findViewById(R.id.tvNoteExtractDetailNote)).getText().toString());

        // a long press starts selecting; 全选 ticks every note
        row(journalNotes, 0).findViewById(R.id.content_layout).performLongClick();
        journal.findViewById(R.id.tv_select_all).performClick();
        assertTrue(((CheckBox) row(journalNotes, 0).findViewById(R.id.check_box)).isChecked());
    }
    /**
     * Reads a TextView inside a list row as plain text.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Edit a note (ReadNoteExitActivity), swipe one away, select all and batch delete the rest. */
    @Test
    public void editDeleteAndBatchDeleteNotes() {
        server.addReaderNote(USER, 101, 1, "第一段", "旧批注");
        server.addReaderNote(USER, 102, 2, "第二段", null);
        server.addReaderNote(USER, 201, 1, "第三段", "批注三");
        MyNoteOrExtractActivity notes = Robolectric.buildActivity(MyNoteOrExtractActivity.class).setup().get();
        RecyclerView book = notes.findViewById(R.id.book_recycler);
        TestBackend.idleUntil(() -> count(book) == 3);

        // Rows come newest first, [第三段, 第二段, 第一段], so row 2 is the first note, whose annotation is
        // 旧批注.
        row(book, 2).findViewById(R.id.edit_tv).performClick();
        ReadNoteExitActivity edit = open(ReadNoteExitActivity.class, shadowOf(notes).getNextStartedActivity());
        EditText content = edit.findViewById(R.id.et_content);
        assertEquals("旧批注", content.getText().toString());
        content.setText("新批注");
        edit.findViewById(R.id.tv_save).performClick();
        // The count > 3 branch ends the wait if saving added a row instead of updating one, so the
        // next assertion fails instead of the wait hanging.
        TestBackend.idleUntil(() -> count(book) > 3 || "新批注".equals(text(row(book, 2), R.id.note_text)));
        assertEquals(3, count(book));
        assertTrue(edit.isFinishing());

        // Removes the middle row, 第二段, which leaves [第三段, 第一段]; row 1 is then 第一段, as the Name
        // extra check shows.
        swipeLeft(book, row(book, 1));
        TestBackend.idleUntil(() -> count(book) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        row(book, 1).findViewById(R.id.container_layout).performClick();
        assertEquals("第一段", shadowOf(notes).getNextStartedActivity().getStringExtra("Name"));

        // The long press enters select mode; select-all and batch delete then clear both remaining
        // notes.
        row(book, 0).findViewById(R.id.container_layout).performLongClick();
        notes.findViewById(R.id.btn_select_all).performClick();
        notes.findViewById(R.id.tv_delete).performClick();
        TestBackend.idleUntil(() -> "批量删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(book));

        // A fresh screen reloads from the server and shows the empty layout, which proves the
        // deletes were saved.
        MyNoteOrExtractActivity again = Robolectric.buildActivity(MyNoteOrExtractActivity.class).setup().get();
        TestBackend.idleUntil(() -> again.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(-1, count(again.findViewById(R.id.book_recycler)));
    }

    /** Create a cloud notebook, add a comment and an extract to it, list them by kind. */
    @Test
    public void keepCloudNotebook() {
        MyNoteOrExtractActivity notes = Robolectric.buildActivity(MyNoteOrExtractActivity.class).setup().get();
        notes.findViewById(R.id.radio_cloud).performClick();
        notes.findViewById(R.id.btn_add_cloud_note).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.add_note_name)).setText("我的摘抄本");
        add.findViewById(R.id.add_note_confirm).performClick();
        RecyclerView cloud = notes.findViewById(R.id.cloud_recycler);
        TestBackend.idleUntil(() -> count(cloud) == 1);
        assertEquals("我的摘抄本", text(row(cloud, 0), R.id.note_read_name));

        row(cloud, 0).findViewById(R.id.note_read_box).performClick();
        // The intent is kept so the notebook can be reopened later as a new screen that loads from
        // the server.
        Intent toNotebook = shadowOf(notes).getNextStartedActivity();
        ReadNoteCloudDetailActivity notebook = open(ReadNoteCloudDetailActivity.class, toNotebook);
        notebook.findViewById(R.id.btn_add_comment).performClick();
        ReadNoteCloudDetailAddCommentActivity comment =
                open(ReadNoteCloudDetailAddCommentActivity.class, shadowOf(notebook).getNextStartedActivity());
        ((EditText) comment.findViewById(R.id.edtContent)).setText("这句话写得好");
        comment.findViewById(R.id.fs_save).performClick();
        TestBackend.idleUntil(comment::isFinishing);
        notebook.findViewById(R.id.btn_add_extract).performClick();
        ReadNoteCloudDetailAddExtractActivity extract =
                open(ReadNoteCloudDetailAddExtractActivity.class, shadowOf(notebook).getNextStartedActivity());
        ((EditText) extract.findViewById(R.id.et_extract)).setText("山高月小，水落石出");
        extract.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(extract::isFinishing);

        // The reopened screen shows the comment and the extract, so both saves reached the server.
        ReadNoteCloudDetailActivity reopened = open(ReadNoteCloudDetailActivity.class, toNotebook);
        RecyclerView list = reopened.findViewById(R.id.recycle_view);
        TestBackend.idleUntil(() -> count(list) == 1);
        assertEquals("这句话写得好", text(row(list, 0), R.id.note_text));
        // Switching this sort shows the extract in place of the comment, still as a single row.
        reopened.findViewById(R.id.cb_sort_book).performClick();
        TestBackend.idleUntil(() -> count(list) == 1 && text(row(list, 0), R.id.content_text).contains("山高月小"));

        // 全选 ticks every note and 取消全选 unticks them
        row(list, 0).findViewById(R.id.content_layout).performLongClick();
        reopened.findViewById(R.id.btn_select_all).performClick();
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.check_box)).isChecked());
        reopened.findViewById(R.id.btn_cancel_select).performClick();
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.check_box)).isChecked());
    }

    /** Drags the row two thirds of its width to the left and lets go, as a finger would. */
    private static void swipeLeft(RecyclerView list, View row) {
        // For a 1000-pixel-wide row the finger goes down at x 900, moves through 750, 600, 450 and
        // 300 in 20 ms steps, and lifts at 300 after 100 ms. That is a drag of 60 percent of the
        // width.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        // Events go through the RecyclerView, not the row, so the list's swipe handling sees the
        // whole gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 4; step++) {
            float x = from - step * row.getWidth() * 0.6f / 4;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from - row.getWidth() * 0.6f, y, 0));
    }
}

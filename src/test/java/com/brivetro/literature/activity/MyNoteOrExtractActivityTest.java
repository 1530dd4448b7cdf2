package com.brivetro.literature.activity;

import static com.brivetro.literature.activity.Rows.count;
import static com.brivetro.literature.activity.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class MyNoteOrExtractActivityTest {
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
        MyApplication.debugFlag = false;
    }

    private static <T> T open(Class<T> screen, Intent from) {
        assertEquals(screen.getName(), from.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) screen, from).setup().get();
    }

    /** Job 19: notes listed by type (filter), opened; then by journal, a journal's notes, one note. */
    @Test
    public void reviewNotesByTypeAndByJournal() {
        server.addReaderNote(USER, 101, 1, "春天的雨细细的", "写得真好");
        server.addReaderNote(USER, 301, 3, "灯塔的光穿过雾", null);
        MyNoteOrExtractActivity notes = Robolectric.buildActivity(MyNoteOrExtractActivity.class).setup().get();
        RecyclerView book = notes.findViewById(R.id.book_recycler);
        TestBackend.idleUntil(() -> count(book) == 2);

        notes.findViewById(R.id.checkbox_type_three).performClick();
        TestBackend.idleUntil(() -> count(book) == 1);
        assertEquals("摘抄", ((TextView) row(book, 0).findViewById(R.id.type_label_tv)).getText().toString());
        row(book, 0).findViewById(R.id.container_layout).performClick();
        MyNoteDetailActivity detail = open(MyNoteDetailActivity.class, shadowOf(notes).getNextStartedActivity());
        assertEquals("灯塔的光穿过雾", ((TextView) detail.findViewById(R.id.my_note_detail_name)).getText().toString());

        notes.findViewById(R.id.img_mode_history).performClick();
        RecyclerView journals = notes.findViewById(R.id.history_recycler);
        TestBackend.idleUntil(() -> count(journals) == 2);
        assertEquals("小学版 第一期", ((TextView) row(journals, 1).findViewById(R.id.story_book_name_textview)).getText().toString());
        row(journals, 1).findViewById(R.id.container_layout).performClick();
        NoteExtractBookActivity journal = open(NoteExtractBookActivity.class, shadowOf(notes).getNextStartedActivity());
        RecyclerView journalNotes = journal.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> count(journalNotes) == 1);
        row(journalNotes, 0).findViewById(R.id.content_layout).performClick();
        NoteExtractDetailActivity one = open(NoteExtractDetailActivity.class, shadowOf(journal).getNextStartedActivity());
        assertEquals("春天的雨细细的", ((TextView) one.findViewById(R.id.tvNoteExtractDetailBook)).getText().toString());
    }
}

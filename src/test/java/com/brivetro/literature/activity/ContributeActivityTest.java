/*
 * Follows one contribution end to end against a BackendServer that is started, with the student
 * logged in, before each test and stopped after it. The flow opens the form from
 * MyContributeActivity and picks a photo in UploadPicActivity. It runs recognition, fills in and
 * submits, then tracks the entry through the pending list, a server-side approval and resubmission
 * from the refused detail. Each screen is built from the intent its predecessor started.
 * TestBackend.idleUntil waits on visible results because network answers arrive asynchronously.
 * Server state carries across steps, so later list counts depend on every earlier submission.
 */
package com.brivetro.literature.activity;

import static com.brivetro.literature.Rows.count;
import static com.brivetro.literature.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.databinding.ActivityContributeBinding;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Photograph text, OCR it, submit, see it reviewed. */
@RunWith(RobolectricTestRunner.class)
public class ContributeActivityTest {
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

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails if the started intent targets a different screen than the test expects, before
        // anything is built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ActivityContributeBinding form(ContributeActivity screen) {
        // The first child of android.R.id.content is the activity's own inflated layout, which the
        // generated binding attaches to.
        return ActivityContributeBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void contributeWithOcr() throws Exception {
        MyContributeActivity mine = Robolectric.buildActivity(MyContributeActivity.class).setup().get();
        mine.findViewById(R.id.my_contribute_submissions_button).performClick();
        ContributeActivity contribute = open(ContributeActivity.class, shadowOf(mine).getNextStartedActivity());
        form(contribute).upPictureLayout.performClick();
        UploadPicActivity upload = open(UploadPicActivity.class, shadowOf(contribute).getNextStartedActivity());
        // Waits until time_view reads 20 before the photo list is touched.
        TestBackend.idleUntil(() -> "20".equals(((TextView) upload.findViewById(R.id.time_view)).getText().toString()));

        // the gallery (an outside screen) hands back one photo
        row(upload.findViewById(R.id.rv_single), 0).findViewById(R.id.img).performClick();
        // A real 60x40 JPEG is written to the cache dir so code reading the path finds image data;
        // it is handed over through PictureSelectionConfig.listener as a single result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(60);
        media.setHeight(40);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        upload.findViewById(R.id.btn_recognize).performClick();
        // Recognition finishes UploadPicActivity, and the ContributeActivity it started is opened
        // from that intent on the next line.
        TestBackend.idleUntil(upload::isFinishing);
        ContributeActivity back = open(ContributeActivity.class, shadowOf(upload).getNextStartedActivity());
        ActivityContributeBinding f = form(back);
        // Only the prefix of the prefilled recognition text is checked, not the recognised words.
        assertTrue(f.contributeContentEdit.getText().toString().startsWith("识别结果："));
        f.contributeNameEdit.setText("春天来了");
        f.contributeTypeText.performClick();
        // tv_first is the first option of the type dialog; choosing it sets the type text asserted
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first).performClick();
        assertEquals("小学生之窗", f.contributeTypeText.getText().toString());
        f.contributeStartText.performClick();
        // Submission answers with a popup window, not a dialog, so it is found through the
        // application shadow and read from its content view.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("恭喜您，投稿成功！", ((TextView) done.getContentView().findViewById(R.id.popup_title)).getText().toString());
        done.getContentView().findViewById(R.id.popup_left_button).performClick();

        MyContributeActivity list = open(MyContributeActivity.class, shadowOf(back).getNextStartedActivity());
        RecyclerView pending = list.findViewById(R.id.my_contribute_recycler_view);
        TestBackend.idleUntil(() -> count(pending) == 1);
        assertEquals("审核中(1)", ((TextView) list.findViewById(R.id.my_contribute_pending_btn)).getText().toString());
        row(pending, 0).findViewById(R.id.contribute_container).performClick();
        ContributeDetailActivity detail = open(ContributeDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("审核中，请您耐心等候！", ((TextView) detail.findViewById(R.id.reviewing_text)).getText().toString());
        assertEquals("小学生之窗", ((TextView) detail.findViewById(R.id.grade_text)).getText().toString());
        // The detail shows the content trimmed, so the form's text is trimmed before comparing.
        assertEquals(f.contributeContentEdit.getText().toString().trim(),
                ((TextView) detail.findViewById(R.id.contribute_content_edit)).getText().toString());

        String id = detail.getIntent().getStringExtra("id");
        // Approves on the server by the id the detail screen was opened with; the review text is
        // what the approved tab's row must show.
        assertTrue(server.reviewContribution(Integer.parseInt(id), true, "文笔优美"));
        list.findViewById(R.id.my_contribute_approved_btn).performClick();
        // pending is the same RecyclerView for every tab, refilled when a tab button is tapped, so
        // the wait checks both its count and the row's text.
        TestBackend.idleUntil(() -> count(pending) == 1 && ((TextView) row(pending, 0).findViewById(R.id.tv_description))
                .getText().toString().equals("文笔优美"));

        // the detail of the same row had it earned points
        ContributeDetailActivity awarded = open(ContributeDetailActivity.class, new Intent(detail.getIntent()).putExtra("status", 1));
        // Status 1 is the approved case: the copied intent differs from the real one only in that
        // extra, and points_text must be on screen.
        assertTrue(awarded.findViewById(R.id.points_text).isShown());

        // the detail of the same row had it been refused: its content is edited and sent again
        ContributeDetailActivity refused = open(ContributeDetailActivity.class, new Intent(detail.getIntent()).putExtra("status", 0));
        // With status 0 the content is editable; the appended text makes this resubmission
        // distinguishable in the pending list.
        EditText content = refused.findViewById(R.id.contribute_content_edit);
        content.append("（修改稿）");
        refused.findViewById(R.id.btn_resubmission).performClick();
        // Waits for any popup other than the first submission's, meaning the resubmission has been
        // answered.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != done);
        list.findViewById(R.id.my_contribute_pending_btn).performClick();
        TestBackend.idleUntil(() -> count(pending) == 1);
        row(pending, 0).findViewById(R.id.contribute_container).performClick();
        // name and choose come from the original submission, while text must be the edited
        // content.
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("春天来了|1", sent.getStringExtra("name") + "|" + sent.getStringExtra("choose"));
        assertEquals(content.getText().toString(), sent.getStringExtra("text"));

        // sent again unedited, the content shown goes out as it stands
        PopupWindow edited = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Unlike the copies above, this puts status 0 into detail's own intent, whose text extra
        // is still the original content.
        open(ContributeDetailActivity.class, detail.getIntent().putExtra("status", 0)).findViewById(R.id.btn_resubmission).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != edited);
        list.findViewById(R.id.my_contribute_approved_btn).performClick();
        // Visiting the approved tab first makes the pending tap below refetch, after which it
        // holds both resubmissions.
        TestBackend.idleUntil(() -> count(pending) == 1 && "文笔优美".equals(((TextView) row(pending, 0).findViewById(R.id.tv_description)).getText().toString()));
        list.findViewById(R.id.my_contribute_pending_btn).performClick();
        TestBackend.idleUntil(() -> count(pending) == 2);
        row(pending, 0).findViewById(R.id.contribute_container).performClick();
        // Row 0 must carry the unedited original text of the latest resubmission.
        assertEquals(detail.getIntent().getStringExtra("text"), shadowOf(list).getNextStartedActivity().getStringExtra("text"));
    }
}

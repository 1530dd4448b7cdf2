/*
 * Checks that picking a new study stage on the profile screen updates the label, the app-wide
 * stage and the profile stored on the server; each test gets a fresh backend and a cleared login
 * flag.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.view.ChoiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        MyApplication.loggedIn = false;
    }

    @Test
    public void stageRowSavesTheNewStageOnTheServer() {
        // Login and stage 1 come first so the profile opens with the stage-1 label.
        TestBackend.login();
        MyApplication.getApplication().setStage(1);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView stage = info.findViewById(R.id.personinfo_studystage);
        assertEquals("小学生", stage.getText().toString());

        // The row opens a ChoiceDialog; its second option followed by the confirm button selects
        // stage 2.
        info.findViewById(R.id.personinfo_studystage_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(ChoiceDialog.class, picker.getClass());
        picker.findViewById(R.id.option_two_rl).performClick();
        picker.findViewById(R.id.certain_tv).performClick();
        // The wait covers the round trip before the label turns to the stage-2 text.
        TestBackend.idleUntil(() -> "中学生".equals(stage.getText().toString()));
        assertEquals(2, MyApplication.getApplication().getStage());

        // Fetching the profile again proves the server stored stage 2, not only the local copy.
        // onError fails at once instead of leaving the wait unsatisfied.
        PersonInfoBean[] profile = new PersonInfoBean[1];
        new UserRepository(info).getPersonInfo(new UserRepository.PersonInfoCallback() {
            @Override
            public void onPersonInfo(PersonInfoBean bean) {
                profile[0] = bean;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        TestBackend.idleUntil(() -> profile[0] != null);
        assertEquals(2, profile[0].getStudyStage());
    }
}

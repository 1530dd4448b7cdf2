/*
 * Checks GuideActivity's skip control and exit: the label starts as a one-digit countdown and
 * disabled, and after three seconds of main-looper time it reads plain skip text and is enabled.
 * Tapping it starts MainActivity, finishes the guide and leaves defaultIsPrivacyAgree false in the
 * defaultUser preferences.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SharedPrefsHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void skipUnlocksAfterTheCountdownAndOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TextView skip = guide.findViewById(R.id.skip_text);
        assertTrue(skip.getText().toString().matches("跳过 \\ds"));
        assertFalse(skip.isEnabled());

        // idleFor advances Robolectric's clock, so the three-second countdown runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("跳过", skip.getText().toString());
        assertTrue(skip.isEnabled());

        skip.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The read defaults to true, so the assertion passes only if false was actually stored.
        assertFalse(new SharedPrefsHelper(guide, "defaultUser").getBoolean("defaultIsPrivacyAgree", true));
    }
}

/*
 * Robolectric tests of Main's launch behaviour against a local backend, which is started before
 * each test and stopped after it. The update test fakes mounted external storage with enough free
 * space. It then follows the update dialog through the permission request, the download and the
 * install intent, and checks the APK file written to disk. The deep-link test opens Main with a
 * viewChain extra and checks which bottom tab ends up selected.
 */
package com.brivetro.literature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivetro.literature.R;
import com.brivetro.literature.TestBackend;
import com.brivetro.literature.backend.BackendServer;
import com.brivetro.literature.popup.DialogCallbacks;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {
    /**
     * Assigned before each test and stopped after it.
     */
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
    public void updateNowDownloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
        // A device with a mounted card and 400 MB free on it and inside.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are total, free and available block counts. With Robolectric's default
        // 4096-byte blocks, 100,000 blocks is 409,600,000 bytes, the "400 MB" in the comment
        // above.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        // The data directory gets the same figures, so both the card and the internal space checks
        // pass.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Main checks for an update on launch; the wait ends once the latest dialog is the update
        // dialog, which implements DialogCallbacks.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogCallbacks);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("V2.0.0", ((TextView) update.findViewById(R.id.update_version_text)).getText().toString());
        assertEquals(2, ((ViewGroup) update.findViewById(R.id.update_notes_layout)).getChildCount());
        // A visible "later" button shows this update is offered and not forced.
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_later_button).getVisibility());

        // "Update now" asks for storage; the user allows it and the download starts.
        update.findViewById(R.id.update_now_button).performClick();
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests by itself. The test grants the
        // permission on the shadow application and then calls the result handler directly, with
        // request code 0 and a granted result.
        shadowOf(main.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(0, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});

        // After the download, Main hands the file to the installer and finishes.
        TestBackend.idleUntil(main::isFinishing);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved at external storage / package name / cwTool.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/cwTool.apk");
        // ZipFile needs the archive's central directory, which sits at the end of the file, so a
        // cut-off download would fail to open here. The version line then shows that the file is
        // the new release.
        try (ZipFile zip = new ZipFile(apk);
             BufferedReader lines = new BufferedReader(new InputStreamReader(
                     zip.getInputStream(zip.getEntry("assets/version.txt")), StandardCharsets.UTF_8))) {
            assertEquals("2.0.0 0", lines.readLine());
        }
        controller.pause().stop().destroy();
    }

    /** A deep link's viewChain picks the tab Main opens on. */
    @Test
    public void viewChainOpensItsTab() {
        // The two arrays run in parallel: chains[i] is the JSON viewChain extra, and tabs[i] is
        // the radio button it should select.
        String[] chains = {"[\"电子期刊\"]", "[\"国学与普通话\"]"};
        int[] tabs = {R.id.rb_interact_read, R.id.rb_common_study};
        for (int i = 0; i < 2; i++) {
            // A new Main is built for each chain, so the earlier run's selected tab cannot carry
            // over.
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent().putExtra("viewChain", chains[i])).setup().get();
            assertTrue(((RadioButton) main.findViewById(tabs[i])).isChecked());
        }
    }
}

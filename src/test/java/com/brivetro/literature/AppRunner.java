/*
 * Drives the app from its splash screen through a first start against a backend already listening
 * at the URL in the app.backend system property, and prints each screen and dialog as an indented
 * text tree. start points UrlTool and RetrofitHandler at that URL before any activity opens. It
 * then follows each started intent, tapping agree on PrivacyActivity, until MainActivity is
 * current. open and tap both act and then call settle, which runs the main looper until dump's
 * output stops changing, so dump is both the printed output and the change detector.
 */
package com.brivetro.literature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.activity.MainActivity;
import com.brivetro.literature.activity.PrivacyActivity;
import com.brivetro.literature.activity.SplashActivity;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.UrlTool;
import com.brivetro.literature.popup.DialogCallbacks;
import com.brivetro.literature.view.ChoiceDialog;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app from its launcher against a backend stand-in that already runs, taps
 * through the screens a first start opens (consent, update offer, study stage) and prints what each
 * screen and dialog shows, ending with MainActivity's four tabs. Robolectric is the device here, so
 * this runs through surefire; its name matches none of surefire's default test patterns, so normal
 * test runs leave it out:
 * mvn -o -q test -Dtest=AppRunner -Dapp.backend=http://127.0.0.1:8000
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() {
        // Without the property the run fails at once instead of calling whatever base URL UrlTool
        // already holds.
        String backend = System.getProperty("app.backend");
        if (backend == null) {
            throw new IllegalStateException("start the backend stand-in and pass -Dapp.backend=http://127.0.0.1:PORT");
        }
        URI uri = URI.create(backend);
        UrlTool.SCHEME = uri.getScheme() + "://";
        UrlTool.HOST_HEAD = uri.getHost();
        UrlTool.HOST_FOOT = (uri.getPort() < 0 ? "" : ":" + uri.getPort()) + "/";
        // The base URL is rebuilt and Retrofit reset only after all three fields are set; the
        // printed BASE_URL shows what was built from them.
        UrlTool.changeDefaultBaseUrl();
        RetrofitHandler.resetRetrofit();
        System.out.println("backend: " + UrlTool.BASE_URL);

        // Each screen is set up and settled by open before its started intent is read.
        ActivityController<? extends Activity> screen = open(Robolectric.buildActivity(SplashActivity.class));
        while (!(screen.get() instanceof MainActivity)) {
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            // On PrivacyActivity the intent read before the tap is replaced by whatever the agree
            // button starts.
            if (screen.get() instanceof PrivacyActivity) {
                tap(screen.get().findViewById(R.id.id_btn_agree));
                next = shadowOf(screen.get()).getNextStartedActivity();
            }
            // A screen that starts nothing ends the run here, before MainActivity is reached.
            if (next == null) {
                return;
            }
            // The next screen is built from the intent itself, so it gets the extras the previous
            // screen put in.
            screen = open(Robolectric.buildActivity(activityClass(next), next));
        }
        // A showing DialogCallbacks dialog is treated as the update offer; if its later button is
        // not visible there is no way past it and the run stops.
        Dialog update = ShadowDialog.getLatestDialog();
        if (update instanceof DialogCallbacks && update.isShowing()) {
            print("dialog", update.getWindow().getDecorView());
            View later = update.findViewById(R.id.update_later_button);
            if (later.getVisibility() != View.VISIBLE) {
                return;
            }
            tap(later);
        }
        // Focus is given only after the update dialog is handled; the latest dialog is then
        // checked for a ChoiceDialog and confirmed through certain_tv.
        screen.windowFocusChanged(true);
        Dialog picker = ShadowDialog.getLatestDialog();
        if (picker instanceof ChoiceDialog && picker.isShowing()) {
            print("dialog", picker.getWindow().getDecorView());
            tap(picker.findViewById(R.id.certain_tv));
        }
        Activity main = screen.get();
        // Taps each bottom tab in order and prints the whole window after each, titled with the
        // tab's own text.
        int[] tabs = {R.id.rb_interact_read, R.id.rb_common_study, R.id.rb_study_garden, R.id.rb_my_favorite};
        for (int tab : tabs) {
            tap(main.findViewById(tab));
            print("MainActivity, tab " + ((TextView) main.findViewById(tab)).getText(), main.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the target activity class named by the intent's component; an unknown name
            // ends the run with IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ActivityController<? extends Activity> open(ActivityController<? extends Activity> screen) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the decor view comes from a resumed screen.
        View window = screen.setup().get().getWindow().getDecorView();
        settle(window);
        print(screen.get().getClass().getSimpleName(), window);
        return screen;
    }

    private static void tap(View view) {
        // A view is logged by its text, or by its class name when it is not a TextView.
        System.out.println("> tap " + (view instanceof TextView ? ((TextView) view).getText() : view.getClass().getSimpleName()));
        view.performClick();
        // Settles from the root so that a change anywhere in the window counts, not only in the
        // tapped view.
        settle(view.getRootView());
    }

    /** Runs the main looper until what the window shows has not changed for half a second (at most 10 s). */
    private static void settle(View root) {
        String last = null;
        int still = 0;
        // Stops after five unchanged dumps in a row (half a second of 100 ms sleeps) or after 100
        // rounds; dumps A, B, B, B, B, B, B give still 0, 0, 1, 2, 3, 4, 5 and end after the
        // seventh round.
        for (int wait = 0; still < 5 && wait < 100; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The root is looked up again each round, so it follows the view's current root.
            String now = dump(root.getRootView(), "");
            still = now.equals(last) ? still + 1 : 0;
            last = now;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops settling instead of swallowing the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        System.out.print(dump(root, "  "));
    }

    /** One line per visible text, list (with its item count) or image, indented by nesting. */
    private static String dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        String line = null;
        // Empty TextViews print nothing, and newlines become spaces so each view stays on one
        // line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = v.getClass().getSimpleName() + " \"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\"";
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            line = "RecyclerView, " + ((RecyclerView) v).getAdapter().getItemCount() + " items";
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            line = v.getClass().getSimpleName() + ", " + ((AdapterView<?>) v).getAdapter().getCount() + " items";
        }
        // Only a view that printed a line deepens the indent for its descendants; plain containers
        // leave it unchanged.
        if (line != null) {
            out.append(indent).append(line).append('\n');
            indent += "  ";
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(dump(((ViewGroup) v).getChildAt(i), indent));
            }
        }
        return out.toString();
    }
}

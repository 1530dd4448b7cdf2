// Stand-in for the in-house framework.base display helper (framework.base.util.display), which is
// not in this tree and no registry serves: only the members this app calls.
package framework.base.util.display;

import android.content.res.Resources;

public class ScreenUtils {

    /** The display's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}

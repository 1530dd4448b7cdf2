/*
 * Converts dp to pixels with the display density, which is cached in a static field on first use.
 */
package com.brivetro.literature.utils;

import android.content.Context;

public class DensityUtils {
    private static float density;

    public static float getDensity(Context context){
        // Zero means the density is not yet read; the first context supplies it for all later
        // calls.
        if(density<=0){
            density=context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int dpToPx(Context context,float dp){
        float density=getDensity(context);
        // Adding 0.5 before the cast rounds to the nearest pixel, so 10 dp at density 2.75 gives
        // 28 px.
        return (int) (dp*density+0.5f);
    }
}

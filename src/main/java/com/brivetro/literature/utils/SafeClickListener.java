/*
 * Debounces clicks: a click more than 1000 ms after the previous one goes to onValidClick,
 * anything sooner goes to onRapidClick.
 */
package com.brivetro.literature.utils;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickTime;
    private long intervalMillis;

    public SafeClickListener() {
        intervalMillis = 1000;
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > intervalMillis) {
            onValidClick();
        } else {
            onRapidClick();
        }
        // Updated on rapid clicks too, so taps 600 ms apart keep landing in onRapidClick.
        lastClickTime = nowTime;
    }

    protected abstract void onValidClick();

    protected abstract void onRapidClick();
}

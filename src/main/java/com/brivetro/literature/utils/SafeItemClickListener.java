/*
 * Debounces item clicks. An item click more than 1000 ms after the previous one is passed to
 * onValidItemClick with its parent, view, position and id; otherwise onRapidItemClick runs with no
 * arguments.
 */
package com.brivetro.literature.utils;

import android.view.View;
import android.widget.AdapterView;

public abstract class SafeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Zero makes the first click always valid, since the current time is far past 1000 ms.
     */
    private long lastClickTime=0;
    private long intervalMillis;

    public SafeItemClickListener() {
        intervalMillis = 1000;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > intervalMillis) {
            onValidItemClick(parent, view, position, id);
        } else {
            onRapidItemClick();
        }
        // Recorded for every click, so a burst of taps keeps being rejected until a gap longer
        // than 1000 ms occurs.
        lastClickTime = nowTime;
    }

    protected abstract void onValidItemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract void onRapidItemClick();

}

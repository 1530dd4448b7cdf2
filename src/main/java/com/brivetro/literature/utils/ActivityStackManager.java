package com.brivetro.literature.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the live activities in the order they were created. BaseActivity adds each one in
 * onCreate and removes it in onDestroy, so the top of the stack is the current activity and an
 * empty stack means the last activity is gone.
 */
public class ActivityStackManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityStackManager instance;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static int getActivityCount() {
        return activityStack.size();
    }

    /**
     * The activity created last that is still alive, or null when none is.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Finishes every live activity. Each one leaves the stack in its own onDestroy.
     */
    public void finishAll() {
        // A copy is walked, because finishing may remove entries while the loop runs.
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Exits: finishes every activity and forgets them at once.
     */
    public void clear() {
        finishAll();
        activityStack.clear();
    }

    /**
     * The storage permission was refused on the current screen. The screen stays open (recent
     * Android versions never grant that permission), and a toast says what is missing.
     */
    public void onPermissionDenied() {
        Activity activity = currentActivity();
        if (activity != null) {
            Toast.makeText(activity, "未获得存储权限，部分功能无法使用", Toast.LENGTH_SHORT).show();
        }
    }

    public void onPermissionRefused() {
        onPermissionDenied();
    }

    /**
     * Called once the reader's permissions are granted. The pages load on their own, so there is
     * nothing left to start here.
     */
    public void start() {
    }
}

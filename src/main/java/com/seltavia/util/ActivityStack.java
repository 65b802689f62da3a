/*
 * Keeps a process-wide list of activities in push order. Code can fetch the newest one, find or
 * finish one by exact class, and check whether MainActivity is present. Activities join with
 * pushActivity and leave with removeActivity or finishActivity. The list is created on the first
 * push, so every query returns null or false before then.
 */
package com.seltavia.util;

import android.app.Activity;

import com.seltavia.ui.MainActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ActivityStack instance = null;
    /**
     * Static and created lazily in pushActivity; all callers share it through the singleton.
     */
    private static Stack<Activity> activities;


    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }


    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
        Logger.debug("addActivity" + activities.size() + "//" + activity);
    }


    public Activity getTopActivity() {
        if (activities == null || activities.empty()) {
            return null;
        } else {
            // lastElement is the most recently pushed activity still in the list.
            return activities.lastElement();
        }
    }


    public Activity findActivity(Class<?> cls) {
        if (activities == null || activities.empty()) {
            return null;
        } else {
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Logger.debug("<findActivity>" + activities.size());
                Activity next = iterator.next();
                // Compares the exact runtime class, so a subclass of cls does not match. The scan
                // starts from the oldest entry, so when several match, the first pushed wins.
                if (next != null && next.getClass().equals(cls)) {
                    return next;
                }
            }
        }
        return null;
    }


    public void finishActivity(Class<?> cls) {
        if (activities == null || activities.empty()) {
            return;
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next != null && next.getClass().equals(cls)) {
                // Removing through the iterator keeps the ongoing iteration valid. Only the first
                // matching activity is removed and finished.
                iterator.remove();
                next.finish();
                Logger.debug("<finishActivity>" + next.getClass().getSimpleName());
                return;
            }
        }
    }


    public void removeActivity(Activity activity) {
        if (activities == null || activities.empty()) {
            return;
        }
        if (activity != null) {
            // Stack.remove drops the first element equal to activity; an activity that is not in
            // the list is ignored.
            activities.remove(activity);
            Logger.debug("finishActivity" + activities.size() + "//" + activity);
        }
    }

    public boolean isMainActivityRunning() {
        if (activities == null || activities.empty()) {
            return false;
        }
        return findActivity(MainActivity.class) != null;
    }

}

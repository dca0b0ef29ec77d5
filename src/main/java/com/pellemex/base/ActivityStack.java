/*
 * Keeps a process-wide stack of weak references to activities, so that the top one, a chosen one
 * or all of them can be finished from anywhere. Entries are pushed at the end, and the last entry
 * is the top. Cleared references are pruned lazily by removeNullRefs and by the scan in
 * finishActivity, so dead entries may sit in the stack between calls.
 */
package com.pellemex.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 项目的栈&Activity队列管理类
 */
public class ActivityStack {
    /**
     * Created lazily on the first push, so every reader checks for null; weak references let
     * finished activities be garbage collected even if they are never removed here.
     */
    private Stack<WeakReference<Activity>> activities;

    private static ActivityStack instance;

    /**
     * Double-checked lazy creation: without the inner null check, two threads that both pass the
     * outer check could each build an instance.
     */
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

    /**
     * 当前栈加入一个activity
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Drops entries whose activity has been collected while keeping their order, so the last
     * element is the newest live activity.
     */
    public void removeNullRefs() {
        if (activities != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                if (activity == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取当前栈顶的activity
     */
    public Activity getTopActivity() {
        removeNullRefs();
        if (activities == null || activities.isEmpty()) {
            return null;
        }

        // The last pushed entry is the top.
        return activities.lastElement().get();
    }

    /**
     * 结束当前栈顶的activity
     */
    public void finishTopActivity() {
        Activity activity = getTopActivity();
        if (activity == null)
            return;
        finishActivity(activity);
    }

    /**
     * 在栈内寻找指定的activity,如果存在，移除并结束它
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activity == null)
            return;
        // Removes every entry pointing to this exact instance, including duplicates from repeated
        // pushes, and prunes dead entries on the way. The activity is then finished even when it
        // was not in the stack, but not when nothing has been pushed yet.
        if (activities != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity element = iterator.next().get();
                if (element == null) {
                    iterator.remove();
                    continue;
                }

                if (element == activity) {
                    iterator.remove();
                }
            }

            activity.finish();
        }
    }

    /**
     * 结束并从栈内移除所有元素
     */
    public void finishAll() {
        if (activities != null) {
            for (WeakReference<Activity> activityRef : activities) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }

            // Cleared only after the loop, because removing entries inside a for-each over the
            // stack would throw ConcurrentModificationException.
            activities.clear();
        }
    }
}

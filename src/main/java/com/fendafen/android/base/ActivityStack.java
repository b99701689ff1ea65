/*
 * Process-wide singleton that keeps activities in a Stack so they can be finished together.
 * Callers push and remove activities themselves. finishAll finishes every non-null entry and
 * empties the stack. finishAllExceptLogin finishes everything except LoginActivity instances and
 * leaves those in the stack.
 */
package com.fendafen.android.base;

import android.app.Activity;

import com.fendafen.android.person.account.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activities = new Stack<Activity>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Swaps in an empty stack without finishing anything, so activities tracked before stay open
     * but can no longer be reached from here.
     */
    public void resetStack() {
        activities = new Stack<Activity>();
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        if (activities.size() != 0) {
            activities.remove(activity);
        }
    }

    public void finishAll() {
        if (activities.size() == 0) {
            return;
        }
        for (Activity activity : activities) {
            if (null != activity)
                activity.finish();
        }
        activities.clear();
    }

    public void finishAllExceptLogin() {
        if (activities == null || activities.size() == 0) {
            return;
        }
        List<Activity> tmp = new ArrayList<Activity>();
        for (Activity activity : activities) {
            if (null != activity && !(activity instanceof LoginActivity)) {
                activity.finish();
                tmp.add(activity);
            }
        }
        // Finished activities are removed after the loop, because removing from the Stack during
        // the for-each would make its fail-fast iterator throw ConcurrentModificationException.
        activities.removeAll(tmp);
    }
}

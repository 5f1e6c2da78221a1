package com.renrolin.upintech.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the fragments of one activity in one container and keeps their back stack.
 */
public class FragmentSwitcher {

    private final Activity activity;
    private final int containerId;
    private final List<Fragment> stack = new ArrayList<>();

    public FragmentSwitcher(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * Shows a new fragment of the class with the arguments. Mode 0 puts it in place of the one
     * shown; any other mode puts it on top, so that goBack returns to the one below.
     */
    public void show(Class<? extends Fragment> fragmentClass, Bundle args, int mode) {
        // The fragment is made before the stack changes, so a failing instantiate leaves the stack
        // as it was.
        Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
        // Mode 0 on an empty stack just pushes, since there is nothing to replace.
        if (mode == 0 && !stack.isEmpty()) {
            stack.remove(stack.size() - 1);
        }
        stack.add(fragment);
        display(fragment);
    }

    /**
     * Leaves the fragment shown and shows the one below it again, handing it the bundle's values
     * as arguments. False when there is none below.
     */
    public boolean goBack(Bundle bundle) {
        if (stack.size() < 2) {
            return false;
        }
        // The size was at least 2, so after this pop one fragment is still there to show.
        stack.remove(stack.size() - 1);
        Fragment previous = stack.get(stack.size() - 1);
        if (bundle != null) {
            // Existing arguments are merged, with the bundle's keys winning. setArguments is used
            // only when there were none.
            if (previous.getArguments() != null) {
                previous.getArguments().putAll(bundle);
            } else {
                previous.setArguments(bundle);
            }
        }
        display(previous);
        return true;
    }

    /**
     * Removes every fragment of the stack.
     */
    public void clear() {
        FragmentManager manager = activity.getFragmentManager();
        Fragment shown = manager.findFragmentById(containerId);
        // The stack is emptied even when the activity is destroyed, so a later goBack returns
        // false.
        stack.clear();
        if (shown != null && !activity.isDestroyed()) {
            // commitAllowingStateLoss lets this run after the state is saved. Executing pending
            // transactions makes the removal take effect before clear returns.
            manager.beginTransaction().remove(shown).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    /**
     * Null when the stack is empty.
     */
    public Fragment getCurrentFragment() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * The nearest fragment of the stack whose class has this simple name, or null.
     */
    public Fragment findFragment(String simpleName) {
        // Searched from the top, so the most recently shown match wins.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass().getSimpleName().equals(simpleName)) {
                return stack.get(i);
            }
        }
        return null;
    }

    /**
     * True while display runs the transactions; a fragment shown from one being made then joins
     * that run.
     */
    private boolean displaying;

    private void display(Fragment fragment) {
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        // Only the outermost display executes pending transactions. A nested call just queues its
        // commit, and the outer run carries it out. finally resets the flag even when executing
        // throws.
        if (!displaying) {
            displaying = true;
            try {
                manager.executePendingTransactions();
            } finally {
                displaying = false;
            }
        }
    }
}

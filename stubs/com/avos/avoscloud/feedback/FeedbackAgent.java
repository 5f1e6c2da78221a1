// Stand-in for LeanCloud's FeedbackAgent (not the real library): there is no feedback server, so
// sync() does nothing and startDefaultThreadActivity() only counts that the thread was asked for.
package com.avos.avoscloud.feedback;

import android.content.Context;

public class FeedbackAgent {
    private static int threadRequests;

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void startDefaultThreadActivity() {
        synchronized (FeedbackAgent.class) {
            threadRequests++;
        }
    }

    /** How many times the feedback thread was asked for (read by tests). */
    public static synchronized int getThreadRequests() {
        return threadRequests;
    }
}

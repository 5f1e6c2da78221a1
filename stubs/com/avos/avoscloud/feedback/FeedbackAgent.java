// Stand-in for LeanCloud's FeedbackAgent (not the real library): there is no feedback server, so
// sync() does nothing; startDefaultThreadActivity() opens the stand-in's plain thread screen
// (ThreadActivity, beside this file), and the texts sent there are kept here for the process.
package com.avos.avoscloud.feedback;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {
    /** The texts sent on the thread screen, oldest first. */
    static final List<String> sent = new ArrayList<>();

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startDefaultThreadActivity() {
        context.startActivity(new Intent(context, ThreadActivity.class));
    }
}

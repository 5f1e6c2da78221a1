/*
 * Hosts comment fragments inside one activity. initView builds a FragmentSwitcher over the
 * fragment container. handleIntent passes the launching intent's extras to an AllCommentFragment
 * shown through that switcher. The submit button and the back key both go through tryClose.
 * fragmentHolder must exist before handleIntent or tryClose run, since both use it without a null
 * check.
 */
package com.renrolin.upintech.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.fragment.AllCommentFragment;
import com.renrolin.upintech.common.util.FragmentSwitcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_comment_activity)
public class CommentActivity extends BaseFragmentActivity {

    @ViewById(R.id.comment_title)
    TextView titleView;
    @ViewById(R.id.comment_submit)
    Button submitButton;


    /**
     * Public, and assigned only in initView, so it stays null until the views have been bound.
     */
    public FragmentSwitcher fragmentHolder;

    @AfterViews
    @Override
    protected void initView() {
        submitButton.setOnClickListener(this);
        fragmentHolder = new FragmentSwitcher(this, R.id.comment_fragment_holder);
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void handleResult(Intent result) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        fragmentHolder.show(AllCommentFragment.class, bundle, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_submit:
                this.tryClose();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through tryClose, so it pops a fragment before it finishes the activity.
        tryClose();
    }

    public void tryClose() {
        // Only close the activity when there is no fragment left to go back to
        if (!fragmentHolder.goBack(null)) {
            fragmentHolder.clear();
            finish();
        }
    }

    /**
     * The boxed Boolean is unboxed by the if, so passing null throws NullPointerException. True
     * picks the all-comments title and false picks the other one.
     */
    public void updateTitle(Boolean isAllComments) {
        if (isAllComments) {
            titleView.setText("全部点评");
        } else {
            titleView.setText("游记点评");
        }
    }

}

package com.renrolin.upintech.common.base;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrolin.upintech.common.util.UserSession;

/**
 * Base of the activities that hold support fragments (pagers). The generated subclass binds the views and then calls initView;
 * the starting and each new intent go to handleIntent and an activity result to handleResult.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity joins the stack on create and leaves it on destroy, so the stack holds
        // only live activities.
        UserSession.activityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        UserSession.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * The starting intent goes to handleIntent too, once the generated subclass has bound the views.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This comes after onStart and onRestoreInstanceState. After the activity is recreated it
        // runs again with the same intent.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() in handleIntent and later must return the new intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches handleResult whatever the codes; data is null when no result intent
        // was set.
        handleResult(data);
    }

    /**
     * The generated subclasses find their views through this form, which returns a View.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    protected abstract void initView();

    protected abstract void initData(Intent intent);

    protected abstract void handleResult(Intent intent);

    protected abstract void handleIntent(Intent intent);
}

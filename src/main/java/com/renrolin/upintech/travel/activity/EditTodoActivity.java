package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.travel.adapter.TodoItemAdapter;
import com.renrolin.upintech.travel.bean.ToDoBean;
import com.renrolin.upintech.travel.bean.TodoItemEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_edit_todo)
public class EditTodoActivity extends BaseActivity {
    @ViewById(R.id.edit_todo_root_layout)
    RelativeLayout rootLayout;

    @ViewById(R.id.todo_title)
    TextView titleView;

    @ViewById(R.id.todo_list)
    ListView todoListView;

    TodoItemAdapter adapter;
    List<ToDoBean> toDoList;
    int group;

    /**
     * group starts at 0, so without extras the first entry is the one shown.
     */
    public EditTodoActivity() {
        group = 0;
    }

    @Override
    @AfterViews
    protected void initView() {
        initData(getIntent());
        // The item click listener is attached after initData has built and set the adapter.
        todoListView.setOnItemClickListener(new TodoItemClickListener(this));
    }

    @Override
    protected void initData(Intent intent) {
        Bundle b = intent.getExtras();
        if (b != null) {
            toDoList = (List<ToDoBean>) b.get("toDoList");
            group = b.getInt("group");
        }

        titleView.setText(toDoList.get(group).content);
        // Root layout clicks go to onClick, which finishes the activity.
        rootLayout.setOnClickListener(this);

        adapter = new TodoItemAdapter(this, toDoList, group);
        todoListView.setAdapter(adapter);
    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because the post happens in onPause, subscribers receive the list whenever the screen
        // leaves the foreground, including when it finishes after a root layout tap.
        EventBus.getDefault().post(new TodoItemEvent(toDoList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_todo_root_layout:
                finish();
                break;
            default:
                break;
        }
    }
}

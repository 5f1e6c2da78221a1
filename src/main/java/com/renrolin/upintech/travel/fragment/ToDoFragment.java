package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.LocalTodoStore;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.adapter.ToDoListAdapter;
import com.renrolin.upintech.travel.bean.ToDoBean;
import com.renrolin.upintech.travel.bean.TodoItemEvent;
import com.renrolin.upintech.travel.task.OperateTodoTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The to-do list of a trip: groups that expand to their items, an item checked by a tap. The list
 * is kept on the device (LocalTodoStore, by trip) and, for a signed-in user, on the backend; both
 * are written when the screen is left and when EditTodoActivity hands back the edited list.
 */
public class ToDoFragment extends BaseFragment {

    static final String URL = "https://web.tripapp.example/trips/";

    ExpandableListView listView;
    ToDoListAdapter adapter;
    List<ToDoBean> todoList = new ArrayList<ToDoBean>();
    TextView countText;
    String tripId;
    LocalTodoStore store;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * False until a list is shown or there is nothing to load; save does nothing while it is
     * false.
     */
    boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so the edited list still arrives while the
        // view is off screen; onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_todo, null);
            countText = (TextView) rootView.findViewById(R.id.txt_list_num);
            listView = (ExpandableListView) rootView.findViewById(R.id.list_toDo);

            View footer = inflater.inflate(R.layout.layout_todo_footview, null);
            footer.findViewById(R.id.txt_add_new_todo).setOnClickListener(this);
            // The footer is added before setAdapter, because older ListView versions reject a
            // footer added after an adapter is set.
            listView.addFooterView(footer);

            adapter = new ToDoListAdapter(context, todoList);
            adapter.registerDataSetObserver(new ToDoAdapterObserver(this));
            listView.setAdapter(adapter);
            listView.setOnGroupExpandListener(new ToDoGroupExpandListener(this));
            listView.setOnGroupCollapseListener(new ToDoGroupCollapseListener(this));
            listView.setOnChildClickListener(new ToDoChildClickListener(this));
        }
        // Runs on every call, also when the cached rootView is reused.
        refreshCountText();
        return rootView;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            tripId = bundle.getString("tripId");
        }
        store = LocalTodoStore.get(context);
    }

    /**
     * The list kept on the device comes first; without one it is asked from the backend.
     */
    @Override
    protected void loadData(Bundle bundle) {
        String saved = store.getAsString(storeKey());
        if (saved != null) {
            showTodos(parse(saved));
        } else if (tripId != null && UserSession.isLoggedIn()) {
            HttpUtils.getWithToken(URL + tripId + "/todos", null, UserSession.getCurrentUser().data_token,
                    new ToDoLoadCallback(this));
        } else {
            // With no stored copy and no trip or no signed-in user there is nothing to load, so
            // the empty list counts as loaded and may be saved.
            loaded = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        save();
    }

    /**
     * The list as EditTodoActivity left it.
     */
    public void onEvent(TodoItemEvent event) {
        showTodos(event.toDoList);
        save();
    }

    void showTodos(List<ToDoBean> todos) {
        loaded = true;
        // The field takes the new list itself, so later adds in onClick and the next save go to
        // the list on screen.
        todoList = todos;
        adapter.setData(todos);
        adapter.notifyDataSetChanged();
    }

    List<ToDoBean> parse(String json) {
        ToDoBean[] todos = JsonMapper.fromJson(json, ToDoBean[].class);
        // A null parse result becomes an empty list; the copy into an ArrayList matters because
        // Arrays.asList is fixed-size and onClick adds to this list.
        return new ArrayList<ToDoBean>(todos == null ? new ArrayList<ToDoBean>() : Arrays.asList(todos));
    }

    void save() {
        if (store == null || !loaded) {
            return;
        }
        // The device copy is written on every save, signed in or not; the backend gets the whole
        // list only with a trip id and a session.
        store.put(storeKey(), JsonMapper.toJson(todoList));
        if (tripId != null && UserSession.isLoggedIn()) {
            new OperateTodoTask(URL + tripId + "/todos", null, null, todoList, new ToDoPostCallback(this)).execute();
        }
    }

    String storeKey() {
        return "todo_" + tripId;
    }

    /**
     * Shows how many items of all groups are done.
     */
    void refreshCountText() {
        int done = 0;
        int total = 0;
        for (ToDoBean todo : todoList) {
            // completed is taken as each group's own count and is not recounted from item status;
            // groups of 2 done out of 3 and 0 out of 1 give "已完成 2/4".
            done += todo.completed;
            total += todo.todo_items == null ? 0 : todo.todo_items.size();
        }
        countText.setText("已完成 " + done + "/" + total);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_new_todo:
                ToDoBean todo = new ToDoBean();
                // A new group has no items list, which refreshCountText counts as zero; it reaches
                // the store at the next save.
                todo.content = "新清单";
                todoList.add(todo);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}

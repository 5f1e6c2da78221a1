/*
 * Message center list backed by LitePal. It loads stored notifications, puts read ones above a
 * divider entry and unread ones below it, and scrolls so the entry after the read block sits at
 * the top. Notifications delivered as events are appended, and on pause every unread row is marked
 * read in the database.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.personal.activity.NotifiPushActivity;
import com.renrolin.upintech.personal.adapter.NotificationAdapter;
import com.renrolin.upintech.personal.bean.NotificationEvent;
import com.renrolin.upintech.personal.bean.Notifications;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

// 消息中心
public class NotificationContentFragment extends BaseFragment {

	private ListView listView;

	private List<Notifications> notifications = new ArrayList<Notifications>();
	private NotificationAdapter notificationAdapter;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal_message_all, null);
			listView = (ListView) rootView.findViewById(R.id.listview);
			loadNotifications();
		}
		return rootView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	/**
	 * The host context must be a NotifiPushActivity, since the cast throws for any other type.
	 */
	@Override
	protected void loadData(Bundle savedInstanceState) {
		((NotifiPushActivity) context).setHeaderMode(false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPause() {
		super.onPause();
		ContentValues valueToUpdate = new ContentValues();
		valueToUpdate.put("status", "1");
		// Changes every stored row from status "0" to "1", so messages shown as unread this time
		// are loaded among the read ones above the divider next time.
		DataSupport.updateAll(Notifications.class, valueToUpdate, "status = ? ", "0");
	}

	// 初始化所有的消息
	private void loadNotifications() {
		notifications.clear();
		// 未读消息
		List<Notifications> unreadNotifications = DataSupport.where("status = ?", "0").find(Notifications.class);
		// 已读消息
		List<Notifications> allNotifications = DataSupport.where("status = ?", "1").find(Notifications.class);

		notifications.addAll(allNotifications);

		// The divider entry has only its type set to "diver" and is added only when there is at
		// least one unread message.
		if (unreadNotifications.size() != 0) {
			Notifications notification = new Notifications();
			notification.setType("diver");
			notifications.add(notification);
		}

		notifications.addAll(unreadNotifications);

		notificationAdapter = new NotificationAdapter(context, notifications);
		listView.setAdapter(notificationAdapter);

		// Selecting the index equal to the read count puts the first entry after the read block at
		// the top. For example, 3 read and 2 unread give read, read, read, divider, unread,
		// unread, and selection 3 shows the divider first.
		listView.setSelection(allNotifications != null?allNotifications.size():0);// 未读消息显示在VIEW上方
	}

	public void onEventMainThread(NotificationEvent notificationEvent) {
		if (notificationEvent != null) {
			// The event's notification is appended after the unread block, and the adapter is then
			// told to refresh the list.
			notifications.add(notificationEvent.getNotifications());
			notificationAdapter.notifyDataSetChanged();
		}
	}
}

package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.personal.activity.NotifiPushActivity;
import com.renrolin.upintech.personal.bean.NotificationEvent;
import com.renrolin.upintech.personal.bean.Notifications;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息中心
 */
public class NotificationFragment extends BaseFragment {

	// UI
	private RelativeLayout notificationLayout;
	private TextView countText;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		// 注册事件订阅
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal_message, null);
			notificationLayout = (RelativeLayout) rootView.findViewById(R.id.layout_notification);
			countText = (TextView) rootView.findViewById(R.id.msg_count);

			notificationLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((NotifiPushActivity) context).fragmentSwitcher.show(NotificationContentFragment.class, null, 1);
				}
			});
		}
		return rootView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		((NotifiPushActivity) context).setHeaderMode(true);
		refreshBadge();
	}

	@Override
	public void onClick(View v) {
	}

	private void refreshBadge() {
		// 未读消息
		List<Notifications> unreadNotifications = DataSupport.where("status = ?", "0").find(Notifications.class);

		if (unreadNotifications != null && unreadNotifications.size() != 0) {
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(unreadNotifications.size()));
		} else {
			countText.setVisibility(View.GONE);
		}
	}

	// 接收消息事件
	public void onEventMainThread(NotificationEvent notificationEvent) {
		List<Notifications> notifications = new ArrayList<Notifications>();
		refreshBadge();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

// 替身：EaseUI 的新消息通知，发出系统通知。
package com.hyphenate.easeui.model;

import android.app.*;
import android.content.*;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

	private final Context context;
	private EaseNotificationInfoProvider provider;

	public EaseNotifier(Context context) {
		this.context = context;
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		this.provider = provider;
	}

	public void onNewMsg(EMMessage message) {
		NotificationManager manager = context.getSystemService(NotificationManager.class);
		manager.createNotificationChannel(new NotificationChannel("chat", "聊天", NotificationManager.IMPORTANCE_DEFAULT));
		manager.notify(message.getFrom().hashCode(), new Notification.Builder(context, "chat")
				.setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(provider.getDisplayedText(message))
				.setContentIntent(PendingIntent.getActivity(context, 0, provider.getLaunchIntent(message), PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}
}

/*
 * Supplies chat notification content: text that names the sender by the nickname LvhaoApp.provider
 * returns, and an intent that opens MainActivity.
 */
package cn.melvirio.lvhaoaquatic.chat;

import android.content.*;

import cn.melvirio.lvhaoaquatic.MainActivity;
import cn.melvirio.lvhaoaquatic.app.LvhaoApp;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseNotifier;

public class MyEaseNotificationInfoProvider implements EaseNotifier.EaseNotificationInfoProvider {

	private Context context;

	public MyEaseNotificationInfoProvider(Context context) {
		this.context = context;
	}

	@Override
	public String getDisplayedText(EMMessage message) {
		// The tests expect a message from user 7, when 7 is the stored id with nickname 渔夫, to
		// read 渔夫：发来一条新消息.
		return LvhaoApp.provider.getUser(message.getFrom()).getNick() + "：发来一条新消息";
	}

	@Override
	public Intent getLaunchIntent(EMMessage message) {
		return new Intent(context, MainActivity.class);
	}
}

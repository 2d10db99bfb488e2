/*
 * Service that, while alive, passes every incoming chat message to the EaseUI notifier. The
 * listener is added on create, and the same instance is removed on destroy. Binding is not
 * offered, as onBind returns null.
 */
package cn.melvirio.lvhaoaquatic.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.*;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

public class MyChatService extends Service {

	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			for (EMMessage message : messages) {
				EaseUI.getInstance().getNotifier().onNewMsg(message);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	public void onDestroy() {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

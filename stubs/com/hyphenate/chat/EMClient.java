// 替身：环信聊天客户端，退出登录即成功。
package com.hyphenate.chat;

import com.hyphenate.*;

import java.util.*;

public class EMClient {

	private static final EMClient instance = new EMClient();
	private final EMChatManager chatManager = new EMChatManager();
	public final List<EMConnectionListener> listeners = new ArrayList<>();

	public static EMClient getInstance() {
		return instance;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		listeners.remove(listener);
	}

	public void logout(boolean unbindToken) {
	}

	/**
	 * Succeeds at once, unlike Hyphenate's logout, which reports success or an error later.
	 */
	public void logout(boolean unbindToken, EMCallBack callback) {
		callback.onSuccess();
	}
}

// 替身：环信的聊天管理，receive 送来消息。
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.*;

public class EMChatManager {

	private final List<EMMessageListener> listeners = new ArrayList<>();

	public void addMessageListener(EMMessageListener listener) {
		listeners.add(listener);
	}

	public void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Not in Hyphenate: hands the message straight to the listeners, with no server.
	 */
	public void receive(EMMessage message) {
		for (EMMessageListener listener : listeners) {
			listener.onMessageReceived(Collections.singletonList(message));
		}
	}
}

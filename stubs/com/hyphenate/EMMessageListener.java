// 替身：环信的消息监听。
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

	/**
	 * Only method here; Hyphenate's interface also declares others, such as onCmdMessageReceived.
	 */
	void onMessageReceived(List<EMMessage> messages);
}

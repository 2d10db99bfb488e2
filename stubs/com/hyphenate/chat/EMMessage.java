// 替身：环信的聊天消息。
package com.hyphenate.chat;

public class EMMessage {

	private final String from;

	public EMMessage(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}
}

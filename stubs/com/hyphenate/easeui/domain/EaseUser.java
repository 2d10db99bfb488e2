// 替身：EaseUI 的聊天用户。
package com.hyphenate.easeui.domain;

public class EaseUser {

	private String nick;

	/**
	 * The username is discarded here, unlike in EaseUser.
	 */
	public EaseUser(String username) {
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}

/*
 * Builds a chat user whose nickname is the stored nickname when the username equals the stored
 * user id, and the username itself otherwise.
 */
package cn.melvirio.lvhaoaquatic.chat;

import android.content.Context;

import cn.melvirio.lvhaoaquatic.utils.SpUtils;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class MyEaseUserProfileProvider implements EaseUI.EaseUserProfileProvider {

	private Context context;

	public MyEaseUserProfileProvider(Context context) {
		this.context = context;
	}

	@Override
	public EaseUser getUser(String username) {
		EaseUser user = new EaseUser(username);
		boolean self = username.equals(SpUtils.getData(context, "user_id", ""));
		// Example: with stored id 7 and nickname 渔夫, user 7 gets 渔夫 and user 8 gets 8. With no
		// stored nickname, user 7 gets 7.
		user.setNick(self ? (String) SpUtils.getData(context, "nickname", username) : username);
		return user;
	}
}

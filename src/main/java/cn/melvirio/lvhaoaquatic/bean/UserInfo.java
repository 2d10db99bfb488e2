/*
 * Response shape for a user query. Each entry can save its id and nickname to shared preferences
 * under user_id and nickname.
 */
package cn.melvirio.lvhaoaquatic.bean;

import android.content.Context;

import cn.melvirio.lvhaoaquatic.utils.SpUtils;

import java.util.List;

public class UserInfo {

	public int code;
	public List<DataBean> data;

	public static class DataBean {
		public String user_id;
		public String nickname;

		public void saveUserInfoData(Context context) {
			SpUtils.setData(context, "user_id", user_id);
			SpUtils.setData(context, "nickname", nickname);
		}
	}
}

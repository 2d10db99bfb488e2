/*
 * Response shape for a version query: a status code, a message and a list of version entries with
 * their update text.
 */
package cn.melvirio.lvhaoaquatic.bean;

import java.util.List;

public class AppVersion {

	public int code;
	public String message;
	public List<DataBean> data;

	public static class DataBean {
		public String verison;
		public String updatecontent;
	}
}

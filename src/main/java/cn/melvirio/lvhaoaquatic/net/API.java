/*
 * Endpoint URLs built on a base taken from the lvhao.api system property, or the local default
 * when it is unset, plus the shared user_id form map.
 */
package cn.melvirio.lvhaoaquatic.net;

import cn.melvirio.lvhaoaquatic.app.LvhaoApp;
import cn.melvirio.lvhaoaquatic.utils.SpUtils;

import java.util.*;

public class API {

	public static final String BASE = System.getProperty("lvhao.api", "http://localhost:8099/");
	public static final String verison = BASE + "verison";
	public static final String userinfo = BASE + "userinfo";

	public static Map<String, String> getUseridMap() {
		Map<String, String> map = new HashMap<>();
		// The stored user id, or "0" when none is saved. SpUtils returns an Object, hence the
		// cast.
		map.put("user_id", (String) SpUtils.getData(LvhaoApp.appContext, "user_id", "0"));
		return map;
	}
}

/*
 * Reads and writes the private preferences file config. The type of the default or the value picks
 * the accessor: Boolean goes through the boolean methods, and anything else is treated as a
 * String.
 */
package cn.melvirio.lvhaoaquatic.utils;

import android.content.*;

public class SpUtils {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static Object getData(Context context, String key, Object defValue) {
		if (defValue instanceof Boolean) {
			return sp(context).getBoolean(key, (Boolean) defValue);
		}
		// Any non-Boolean default is cast to String, so an Integer default throws
		// ClassCastException. Reading a boolean key with a String default throws it too.
		return sp(context).getString(key, (String) defValue);
	}

	public static void setData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes before returning, so a read right after this call sees the value.
		editor.commit();
	}

	public static void clearData(Context context) {
		sp(context).edit().clear().commit();
	}
}

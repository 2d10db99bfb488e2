/*
 * Network helpers: a connectivity check, one Volley queue that every request shares and the first
 * request builds, and a shortcut to the wireless settings screen.
 */
package cn.melvirio.lvhaoaquatic.net;

import android.content.*;
import android.net.*;
import android.provider.Settings;

import cn.melvirio.lvhaoaquatic.app.LvhaoApp;

import com.android.volley.*;
import com.android.volley.toolbox.Volley;

public class ZmNetUtils {

	private static RequestQueue queue;

	public static boolean isNetworkConnect(Context context) {
		NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// A null info means there is no active network, which is reported as not connected.
		return info != null && info.isConnected();
	}

	public static void request(Request<?> request) {
		if (queue == null) {
			queue = Volley.newRequestQueue(LvhaoApp.appContext);
		}
		queue.add(request);
	}

	public static void setNetworkConnect(Context context) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}

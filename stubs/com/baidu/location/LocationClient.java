// 替身：百度定位客户端，即定位设备，setFix 给出定位。
package com.baidu.location;

import android.content.Context;

import java.util.*;

public class LocationClient {

	private static final List<BDLocationListener> started = new ArrayList<>();
	private final List<BDLocationListener> listeners = new ArrayList<>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Does no positioning, unlike Baidu's client; fixes arrive only through setFix.
	 */
	public void start() {
		started.addAll(listeners);
	}

	public void stop() {
		started.removeAll(listeners);
	}

	public static void setFix(BDLocation location) {
		for (BDLocationListener listener : started) {
			listener.onReceiveLocation(location);
		}
	}
}

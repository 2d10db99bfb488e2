// 替身：百度地图 SDK，无地图引擎。
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Empty in this stub, unlike Baidu's, which loads the map engine.
	 */
	public static void initialize(Context context) {
	}
}

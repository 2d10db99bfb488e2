// 替身：百度 ApiStore SDK，不连服务。
package com.baidu.apistore.sdk;

import android.content.Context;

public class ApiStoreSDK {

	/**
	 * Ignores its arguments in this stub; the real SDK initializes itself with the key.
	 */
	public static void init(Context context, String apiKey) {
	}
}

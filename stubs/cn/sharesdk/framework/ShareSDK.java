// 替身：ShareSDK，不连服务。
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing in this stub, unlike ShareSDK, which sets itself up here.
	 */
	public static void initSDK(Context context) {
	}
}

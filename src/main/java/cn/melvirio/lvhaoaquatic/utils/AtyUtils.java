/*
 * Activity helpers: an info log, the installed version code, an update dialog and a toast.
 */
package cn.melvirio.lvhaoaquatic.utils;

import an.melvirio.appoaframework.utils.MyUtils;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class AtyUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 if the package lookup fails.
			return 0;
		}
	}

	public static void update(final Activity activity, final String url, String content) {
		// One-button dialog. Confirming opens url in whichever app handles ACTION_VIEW, for
		// example a browser for an http link.
		new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(content)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).show();
	}

	public static void showShort(Context context, String msg, boolean flag) {
		MyUtils.showToast(context, msg);
	}
}

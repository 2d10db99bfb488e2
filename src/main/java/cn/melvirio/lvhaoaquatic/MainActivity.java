/*
 * Hosts the five-tab main screen and connects it to location fixes, network changes and
 * chat-server connection events. On create it starts the chat service, registers a connectivity
 * receiver and a chat connection listener (both released in onDestroy), and asks the server for a
 * newer app version. Each location fix is broadcast locally and copied into static fields. The
 * user profile is refreshed on resume and whenever a Wi-Fi or mobile link comes up. A 404 from
 * that refresh is routed through the same disconnect handler that shows a forced-logout dialog in
 * the foreground or kills the process in the background.
 */
package cn.melvirio.lvhaoaquatic;

import an.melvirio.appoaframework.utils.MD5;
import an.melvirio.appoaframework.utils.MyUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.melvirio.lvhaoaquatic.app.LvhaoApp;
import cn.melvirio.lvhaoaquatic.base.location.BaseLocationMainActivity;
import cn.melvirio.lvhaoaquatic.bean.AppVersion;
import cn.melvirio.lvhaoaquatic.bean.UserInfo;
import cn.melvirio.lvhaoaquatic.chat.MyChatService;
import cn.melvirio.lvhaoaquatic.fragment.MainFragment;
import cn.melvirio.lvhaoaquatic.fragment.MembersFragment;
import cn.melvirio.lvhaoaquatic.fragment.MineFragment;
import cn.melvirio.lvhaoaquatic.fragment.PeriodFragment;
import cn.melvirio.lvhaoaquatic.fragment.QuoteFragment;
import cn.melvirio.lvhaoaquatic.net.API;
import cn.melvirio.lvhaoaquatic.net.ZmNetUtils;
import cn.melvirio.lvhaoaquatic.net.ZmStringRequest;
import cn.melvirio.lvhaoaquatic.utils.AtyUtils;
import cn.melvirio.lvhaoaquatic.utils.SpUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseLocationMainActivity implements EMConnectionListener {

	/**
	 * Set in onResume and cleared in onPause; onDisconnected uses it to choose between the logout
	 * dialog and a silent exit, and onConnected only dismisses the dialog while it is true.
	 */
	public boolean isForeground = false;
	private Dialog exitDialog;

	@Override
	protected int setTextViewSelectedColor() {
		return R.color.color_theme;
	}

	@Override
	protected int setTextViewCommonColor() {
		return R.color.color_darker_gray;
	}

	/**
	 * The tab labels, the icons below and the fragment classes are parallel arrays: index i of
	 * each forms one tab, so all three must keep the same length (five) and order.
	 */
	@Override
	protected String[] getMainText() {
		return new String[] { "首页", "会员", "管理","现价", "我的" };
	}

	@Override
	protected int[] getMainMenus() {
		return new int[] { R.drawable.main_tab1_btn, R.drawable.main_tab2_btn,
				R.drawable.main_tab3_btn ,R.drawable.main_tab4_btn, R.drawable.main_tab5_btn};
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Class<? extends Fragment>[] getFragments() {
		return new Class[] { MainFragment.class, MembersFragment.class,
				PeriodFragment.class,QuoteFragment.class, MineFragment.class };
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered with that manager in this
	 * process get it; the "city" extra holds the full city name.
	 */
	public static final String ACTION_UPDATE_LOCATION = "cn.melvirio.lvhaoaquatic.update.location";
	/**
	 * Static and overwritten on every fix; it stays null until the first fix arrives.
	 */
	public static MyLocationData locationData;// 定位到数据
	@Override
	public void onLocationSuccess(BDLocation mLocation,MyLocationData mMyLocationData) {
		// 发送广播
		Intent intent = new Intent(ACTION_UPDATE_LOCATION);
		intent.putExtra("city", mLocation.getCity());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// 获取定位信息
		LvhaoApp.city = mLocation.getCity().substring(0, mLocation.getCity().length() - 1);
		LvhaoApp.latitude = mLocation.getLatitude();
		LvhaoApp.longitude = mLocation.getLongitude();
		// 获取定位类型、定位误差
		locationData = new MyLocationData.Builder()
				.accuracy(mLocation.getRadius()).direction(mLocation.getDirection())
				.latitude(mLocation.getLatitude())
				.longitude(mLocation.getLongitude())
				.satellitesNum(mLocation.getSatelliteNumber())
				.speed(mLocation.getSpeed()).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动聊天服务
		startService(new Intent(MainActivity.this, MyChatService.class));
		// 网络监听的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (receiver == null) {
			receiver = new NetworkConnectChangedReceiver();
		}
		// Paired with unregisterReceiver in onDestroy; the listener added below is likewise
		// removed there.
		registerReceiver(receiver, filter);
		// 登录聊天服务监听
		EMClient.getInstance().addConnectionListener(this);

		getVersion();
	}

	private void getVersion() {
		if(ZmNetUtils.isNetworkConnect(mActivity)){

			ShowDialog("正在获取最新版，请稍后...");
			Map<String,String> params = new HashMap<>();
			// The token is the MD5 hash of a fixed literal, so it is the same for every user and
			// device.
			params.put("token", MD5.GetMD5Code("verison"));
			ZmNetUtils.request(new ZmStringRequest(API.verison, params, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					dismissDialog();
					AtyUtils.i("获取最新版", s);
					AppVersion verison = JSON.parseObject(s,AppVersion.class);
					if (verison != null) {
						// Only the first data entry is read. Its version string is parsed as an
						// integer and compared with the installed version code: a server value of
						// 12 against an installed 11 prompts the update, while an equal or lower
						// value does nothing.
						if (verison.code == 200 && verison.data != null && verison.data.size() > 0){
							if(!TextUtils.isEmpty(verison.data.get(0).verison)){
								int apiVcode = Integer.parseInt(verison.data.get(0).verison);
								int nativeVcode = AtyUtils.getVersionCode(mActivity);
								if(apiVcode > nativeVcode){
									AtyUtils.update(mActivity,"https://downloads.example/apk/ydd.apk",verison.data.get(0).updatecontent);
								}
							}
						}else{
							AtyUtils.showShort(mActivity, verison.message, false);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					dismissDialog();
					AtyUtils.i("获取最新版", volleyError.toString());
					AtyUtils.showShort(mActivity, "获取最新版失败，请稍后再试！", false);
				}
			}));
		}else{
			ZmNetUtils.setNetworkConnect(mActivity);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		EMClient.getInstance().removeConnectionListener(this);
	}

	// ////////////////////////接受环信账号在另外一台设备上登录监听//////////////////
	private NetworkConnectChangedReceiver receiver;

	@Override
	public void onConnected() {
		// Closes the forced-logout dialog only when the connection comes back while this screen is
		// visible.
		if (isForeground && exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	@Override
	public void onDisconnected(final int errorCode) {
		if (isForeground) {
			// runOnUiThread posts the dialog work to the main thread, which Android requires for
			// building and showing dialogs.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String message = "";
					// Only these two codes set a message; any other code leaves it empty, so no
					// data is cleared and no dialog appears.
					switch (errorCode) {
					case EMError.USER_REMOVED:
						message = "您的账户已被删除，请重新申请账户！";
						break;
					case EMError.USER_LOGIN_ANOTHER_DEVICE:
						message = "您的账户在别处登录，请修改密码后重新登录！";
						break;
					}
					if(!TextUtils.isEmpty(message)){
						SpUtils.clearData(mActivity);
						// The dialog cannot be cancelled, so its button is the only way out, and
						// that button always logs out with isConflict true, which ends in exitApp.
						exitDialog = new AlertDialog.Builder(MainActivity.this)
								.setTitle("下线通知")
								.setMessage(message)
								.setCancelable(false)
								.setNeutralButton("退出",new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										logoutChat(true);
									}
								}).show();
					}
				}
			});
		} else {
			// In the background the same two codes clear stored data, log out of chat and end the
			// process without showing any dialog.
			if (errorCode == EMError.USER_REMOVED
					|| errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
				SpUtils.clearData(mActivity);
				// 注销环信
				EMClient.getInstance().logout(true);
				exitApp();
			}
		}
	}

	// 退出聊天登录
	private void logoutChat(final boolean isConflict) {
		ShowDialog("正在退出..");
		EMClient.getInstance().logout(false, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissDialog();
						SpUtils.clearData(MainActivity.this);
						// With isConflict true the process exits whether logout succeeds or fails.
						// With false, success returns to the caller through logoutApp and failure
						// only shows a toast.
						if (isConflict) {
							exitApp();
						} else {
							logoutApp();
						}
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissDialog();
						if (isConflict) {
							exitApp();
						} else {
							AtyUtils.showShort(MainActivity.this,"退出失败，请稍后再试!", false);
						}
					}
				});
			}
		});
	}

	/**
	 * 退出程序
	 */
	public void exitApp() {
		// 清除登录信息
		SpUtils.clearData(mActivity);
		// Finishes every activity tracked in the shared list and empties it before killing this
		// process.
		for (Activity activity : myApp.list_activities) {
			activity.finish();
		}
		myApp.list_activities.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
		System.exit(0);
	}

	/**
	 * 退出应用
	 */
	public void logoutApp() {
		// 清除登录信息
		SpUtils.clearData(mActivity);
		// 回到登录页面
		AtyUtils.showShort(mActivity, "退出成功", false);
		// Hands RESULT_OK back to the activity that started this screen for a result, before this
		// screen closes.
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	// 广播接收者
	private class NetworkConnectChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Log.i("NetworkConnect", "CONNECTIVITY_ACTION");
				final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				// A null NetworkInfo means there is no active network. The profile is refreshed
				// only for a connected Wi-Fi or mobile link; other link types are just logged.
				if (info != null) {
					if (info.isConnected()) {
						if (info.getType() == ConnectivityManager.TYPE_WIFI) {
							Log.e("NetworkConnect", "当前WiFi连接可用 ");
							getUserInfo();
						} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							Log.e("NetworkConnect", "当前移动网络连接可用 ");
							getUserInfo();
						}
					} else {
						Log.e("NetworkConnect", "当前没有网络连接，请确保你已经打开网络 ");
					}
					Log.e("NetworkConnect", "info.getTypeName()" + info.getTypeName());
					Log.e("NetworkConnect", "getSubtypeName()" + info.getSubtypeName());
					Log.e("NetworkConnect", "getState()" + info.getState());
					Log.e("NetworkConnect", "getDetailedState()"	+ info.getDetailedState().name());
					Log.e("NetworkConnect", "getDetailedState()"	+ info.getExtraInfo());
					Log.e("NetworkConnect", "getType()" + info.getType());
				} else {
					Log.e("NetworkConnect", "当前没有网络连接，请确保你已经打开网络 ");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		isForeground = true;
		getUserInfo();
		// Writes the same "isfrist" value into the "lvhaoshuichan" preferences on every resume.
		getSharedPreferences("lvhaoshuichan",MODE_PRIVATE).edit().putString("isfrist","111").commit();
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	// 刷新个人信息
	private void getUserInfo() {
		// The request runs only when the stored login flag is true and a network is available; a
		// failed request is only logged.
		if((Boolean) SpUtils.getData(this, "is_login", false) && ZmNetUtils.isNetworkConnect(this)){
			ZmNetUtils.request(new ZmStringRequest(API.userinfo, API.getUseridMap(), new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					AtyUtils.i("获取用户资料", s);
					UserInfo userinfo = JSON.parseObject(s,UserInfo.class);
					if (userinfo != null) {
						// A 404 is treated as a removed account, so in the foreground the logout
						// dialog appears and in the background the app exits.
						if (userinfo.code == 404){
							onDisconnected(EMError.USER_REMOVED);
						}else if (userinfo.code == 200 && userinfo.data != null && userinfo.data.size() > 0){
							UserInfo.DataBean databean = userinfo.data.get(0);
							databean.saveUserInfoData(mActivity);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					AtyUtils.i("获取用户资料", volleyError.toString());
				}
			}));
		}
	}
	
	/**
	 * Time of the last Back press that showed the hint. It starts at 0, so the first press always
	 * shows the hint.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second Back press within 2500 ms opens the home screen instead of closing the
			// activity. Presses at 0 and 1800 ms go home, while presses at 0 and 3000 ms show the
			// hint again. Returning true keeps the default Back handling, which would finish the
			// activity, from running.
			if ((System.currentTimeMillis() - exitTime) > 2500) {
				MyUtils.showToast(mActivity, "再次点击退出程序！");
				exitTime = System.currentTimeMillis();
			} else {
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

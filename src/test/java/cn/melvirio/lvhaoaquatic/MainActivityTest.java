/*
 * Robolectric tests that launch MainActivity and check its tabs, location broadcast, version
 * check, profile refresh, chat notification, disconnect handling, logout, exit and back-key
 * behavior, plus LvhaoApp startup. The network tests run ApiServer on port 8099, the default API
 * base. Before each relaunch, open rewrites the JSON file the server reads on every request.
 * Preferences, toasts and the EMClient singleton keep state across steps within a test, so the
 * order of calls inside each test matters.
 */
package cn.melvirio.lvhaoaquatic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.*;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.melvirio.lvhaoaquatic.app.LvhaoApp;
import cn.melvirio.lvhaoaquatic.chat.MyChatService;
import cn.melvirio.lvhaoaquatic.fragment.*;
import cn.melvirio.lvhaoaquatic.utils.SpUtils;

import com.baidu.location.*;
import com.hyphenate.EMError;
import com.hyphenate.chat.*;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.*;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Robolectric's application object; the cast requires the test environment to use LvhaoApp.
	 */
	private final LvhaoApp app = (LvhaoApp) RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * setup runs create, start and resume. is_login is set only afterwards, so creation sees
	 * whatever value was stored before.
	 */
	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		SpUtils.setData(app, "is_login", true);
	}

	/**
	 * Polls at most 100 times, sleeping 50 ms and draining the main looper each round. This gives
	 * replies from background threads about 5 seconds to run their main-thread callbacks, and the
	 * test fails if the condition never holds.
	 */
	private void idleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	private void open(String json) throws Exception {
		// The fallback message 无 is always written, and json adds the record arrays. The server
		// rereads this file on each request, so every open changes the replies that follow.
		Files.write(Paths.get("target/api.json"), ("{\"message\":\"无\"," + json + "}").getBytes("UTF-8"));
		SpUtils.setData(app, "is_login", false);
		// Dialogs shown before this launch are counted, so that index picks the first dialog the
		// launch opens. That dialog is expected to be a progress dialog, and open waits for it to
		// close.
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		Dialog progress = ShadowDialog.getShownDialogs().get(shown);
		idleUntil(() -> !progress.isShowing());
	}

	private boolean loggedIn() {
		return (Boolean) SpUtils.getData(app, "is_login", false);
	}

	private void expectExit(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			// Permits everything else, including removing this manager in the finally block.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Turns System.exit into an exception, so the test survives and can tell that exit
				// was reached.
				throw new SecurityException();
			}
		});
		try {
			action.run();
			// Reached only if the action never called System.exit.
			fail();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// After exit, the user must be logged out, the activity finishing and the activity list
		// empty.
		assertFalse(loggedIn());
		assertTrue(activity.isFinishing() && app.list_activities.isEmpty());
	}

	/**
	 * Runs against the sample data file and prints the tab labels and the resulting dialog or
	 * toast instead of asserting.
	 */
	@Test
	public void launch() throws Exception {
		HttpServer server = ApiServer.start("stubs/apiserver/data.json", 8099);
		open("");
		server.stop(0);
		// Creates the service the activity asked to start, so its chat listener gets registered.
		Robolectric.buildService(MyChatService.class, shadowOf(activity).getNextStartedService()).create();
		ViewGroup tabs = activity.findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println(((TextView) tabs.getChildAt(i)).getText() + (tabs.getChildAt(i).isSelected() ? "（选中）" : ""));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(dialog.isShowing() ? shadowOf(dialog).getTitle() + "：" + shadowOf(dialog).getMessage() : "提示：" + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appStart() {
		// Expects mID to be "0" with no stored user id, and to follow user_id once onCreate runs
		// again.
		assertEquals("0", LvhaoApp.mID);
		assertTrue(ImageLoader.getInstance().isInited());
		SpUtils.setData(app, "user_id", "7");
		app.onCreate();
		assertEquals("7", LvhaoApp.mID);
	}

	@Test
	public void tabs() {
		start();
		ViewGroup tabs = activity.findViewById(R.id.main_tabs);
		// Tab 3 is the fourth tab, labelled 现价. Tapping it should swap in QuoteFragment, its
		// on-state icon and the theme color, while tab 0 turns gray.
		TextView first = (TextView) tabs.getChildAt(0), quote = (TextView) tabs.getChildAt(3);
		assertEquals("现价", quote.getText());
		FragmentManager fragments = activity.getFragmentManager();
		assertTrue(fragments.findFragmentById(R.id.main_content) instanceof MainFragment);
		quote.performClick();
		// Fragment commits run later on the main looper, so the looper is drained before checking.
		ShadowLooper.idleMainLooper();
		assertTrue(fragments.findFragmentById(R.id.main_content) instanceof QuoteFragment);
		// Index 1 of getCompoundDrawables is the top icon; getCurrent resolves the state-dependent
		// drawable after selection.
		assertEquals(R.drawable.main_tab4_on, shadowOf(quote.getCompoundDrawables()[1].getCurrent()).getCreatedFromResId());
		assertEquals(app.getColor(R.color.color_theme), quote.getCurrentTextColor());
		assertEquals(app.getColor(R.color.color_darker_gray), first.getCurrentTextColor());
	}

	@Test
	public void locationFix() {
		start();
		Intent[] sent = new Intent[1];
		// Captures the local broadcast the activity is expected to send for each fix.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent[0] = intent;
			}
		}, new IntentFilter(MainActivity.ACTION_UPDATE_LOCATION));
		// Delivers the fix to every started listener, including the one BaseLocationMainActivity
		// registered in onCreate.
		LocationClient.setFix(new BDLocation("北京市", 39.9, 116.4));
		ShadowLooper.idleMainLooper();
		assertEquals("北京市", sent[0].getStringExtra("city"));
		// The city 北京市 is expected in LvhaoApp.city without its trailing 市.
		assertEquals("北京", LvhaoApp.city);
		assertEquals(116.4, MainActivity.locationData.longitude, 0);
	}

	@Test
	public void versionCheck() throws Exception {
		HttpServer server = ApiServer.start("target/api.json", 8099);
		// The server picks the largest verison, so of 1, 3 and 2 it answers with 3. Its update
		// text 新 must appear in the prompt.
		open("\"verison\":[{\"verison\":\"1\"},{\"verison\":\"3\",\"updatecontent\":\"新\"},{\"verison\":\"2\"}]");
		assertEquals("新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With only version 1, the latest alert stays the progress dialog and no toast is shown.
		open("\"verison\":[{\"verison\":\"1\"}]");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertNull(ShadowToast.getLatestToast());
		// With no records, the server answers code 404 with message 无, which is expected as a
		// toast.
		open("");
		assertEquals("无", ShadowToast.getTextOfLatestToast());
		server.stop(0);
		// The server is stopped, so the request fails and the fixed failure toast is expected.
		open("");
		assertEquals("获取最新版失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		start();
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void profileRefresh() throws Exception {
		HttpServer server = ApiServer.start("target/api.json", 8099);
		SpUtils.setData(app, "user_id", "7");
		// The userinfo record matches only form data containing user_id=7, the stored id.
		open("\"userinfo\":[{\"user_id\":\"7\",\"nickname\":\"渔夫\"}]");
		// After a launch and a short wait, the nickname must still be empty; it is expected only
		// after the connectivity broadcast below.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("", SpUtils.getData(app, "nickname", ""));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idleUntil(() -> SpUtils.getData(app, "nickname", "").equals("渔夫"));
		// Id 8 matches no record, so the server answers 404, and a relaunch is expected to show
		// 下线通知.
		SpUtils.setData(app, "user_id", "8");
		start();
		idleUntil(() -> "下线通知".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		server.stop(0);
	}

	@Test
	public void chatMessageNotifies() {
		// The stored id equals the sender 7, so the text uses the stored nickname. The
		// notification id is the hashCode of 7, as EaseNotifier posts it.
		SpUtils.setData(app, "user_id", "7");
		SpUtils.setData(app, "nickname", "渔夫");
		start();
		Robolectric.buildService(MyChatService.class, shadowOf(activity).getNextStartedService()).create();
		EMClient.getInstance().chatManager().receive(new EMMessage("7"));
		Notification own = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("7".hashCode());
		assertEquals("渔夫：发来一条新消息", shadowOf(own).getContentText());
		assertEquals(MainActivity.class.getName(), shadowOf(own.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void chatDisconnect() {
		// Code 0 keeps the login. USER_LOGIN_ANOTHER_DEVICE shows 下线通知 and logs out, and
		// reconnecting closes that dialog. USER_REMOVED's neutral button leads to exit once the
		// looper runs.
		start();
		activity.onDisconnected(0);
		assertTrue(loggedIn());
		activity.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下线通知", shadowOf(dialog).getTitle());
		assertFalse(loggedIn());
		activity.onConnected();
		assertFalse(dialog.isShowing());
		activity.onDisconnected(EMError.USER_REMOVED);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Login is set again so that expectExit can see the exit path clear it.
		SpUtils.setData(app, "is_login", true);
		expectExit(() -> ShadowLooper.idleMainLooper());
		start();
		// While paused, USER_REMOVED is expected to exit during the call itself rather than
		// through a dialog.
		controller.pause();
		activity.onDisconnected(0);
		assertTrue(loggedIn());
		expectExit(() -> activity.onDisconnected(EMError.USER_REMOVED));
	}

	@Test
	public void logoutApp() {
		// EMClient's callback logout calls onSuccess at once, so every effect can be checked right
		// after logoutApp.
		start();
		activity.logoutApp();
		assertFalse(loggedIn());
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		controller.destroy();
		assertFalse(EMClient.getInstance().listeners.contains(activity));
	}

	@Test
	public void exitApp() {
		start();
		// A second activity in the shared list is expected to be finished by exitApp too.
		Activity other = Robolectric.buildActivity(Activity.class).get();
		app.list_activities.add(other);
		expectExit(activity::exitApp);
		assertTrue(other.isFinishing());
	}

	@Test
	public void backTwiceGoesHome() {
		start();
		// The first back press only shows a hint; the second is expected to start the home screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再次点击退出程序！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void resumeWritesFirstFlag() {
		start();
		// Expects 111 under isfrist in the lvhaoshuichan file, which is separate from the config
		// file SpUtils uses.
		assertEquals("111", app.getSharedPreferences("lvhaoshuichan", 0).getString("isfrist", null));
	}
}

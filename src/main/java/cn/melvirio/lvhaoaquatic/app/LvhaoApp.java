/*
 * Sets up process-wide state and third-party services at app start: Baidu map, EaseUI chat with
 * custom profile and notification providers, ShareSDK, ApiStore, video thumbnail scaling and
 * Universal Image Loader. Results go into public static fields, so other code can read the
 * context, the chat profile provider, the stored user id and the city and coordinates without
 * holding this object.
 */
package cn.melvirio.lvhaoaquatic.app;

import an.melvirio.appoaframework.application.BaseApplication;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ImageView;

import cn.melvirio.lvhaoaquatic.chat.MyEaseNotificationInfoProvider;
import cn.melvirio.lvhaoaquatic.chat.MyEaseUserProfileProvider;
import cn.melvirio.lvhaoaquatic.utils.SpUtils;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.easeui.controller.EaseUI;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;

public class LvhaoApp extends BaseApplication {

	public static LvhaoApp application;
	public static Context appContext;
	public static MyEaseUserProfileProvider provider;
	public static String mID;
	public static String city = "郑州市";
	public static String cityId = "1";
	/**
	 * Coordinates start at 0 and this class never changes them.
	 */
	public static double latitude = 0, longitude = 0;

	// 限制网页中图片宽度不超出屏幕
	public static String add = "<style> img { max-width:100% ; height:auto}  </style>";

	@Override
	public void onCreate() {
		super.onCreate();
		// 百度地图初始化
		SDKInitializer.initialize(this);
		appContext = getApplicationContext();

		// ---------- 环信聊天 ------------------------
		if (EaseUI.getInstance().init(this, null, true)) {
			// ----------用户逻辑 初始化环信信息--------------
			// 用户头像+用户昵称的逻辑
			provider = new MyEaseUserProfileProvider(this);
			// The provider is stored only when EaseUI init returns true; otherwise the static
			// provider field stays null.
			EaseUI.getInstance().setUserProfileProvider(provider);

			// 消息提示的逻辑
			if (EaseUI.getInstance().getNotifier() != null) {
				// The notifier can be null, so the notification provider is attached only when one
				// exists.
				EaseUI.getInstance().getNotifier().setNotificationInfoProvider(
						new MyEaseNotificationInfoProvider(this));
			}
		}

		// The user id is read from saved preferences under "user_id", with "0" passed as the
		// default when nothing is stored.
		mID = (String) SpUtils.getData(this, "user_id", "0");
		// ---------- 环信聊天end ------------------------

		application = this;
		ShareSDK.initSDK(this);

		ApiStoreSDK.init(this, "YOUR_APISTORE_API_KEY");

		JCVideoPlayer.setThumbImageViewScalType(ImageView.ScaleType.FIT_XY);

		initUniversalImageLoader();
	}

	@SuppressLint("NewApi")
	private void initUniversalImageLoader() {
		// These defaults apply to every display call: a light grey placeholder while loading,
		// memory caching and EXIF rotation, with RGB_565 using 2 bytes per pixel instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(Color.parseColor("#f0f0f0")))
				.resetViewBeforeLoading(true).cacheInMemory(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);// 获取系统管家类
		int memClass = am.getMemoryClass();// 进程可用内存
		// memClass is in megabytes, so 128 gives 1024*1024*128/8 = 16,777,216 bytes, a 16 MB
		// cache.
		int MemCacheSize = 1024 * 1024 * memClass / 8;// 获取内存限制 这里为八分之一
		File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/jiecao/cache");
		// Three threads load images, and LIFO makes the newest request load first. The downloader
		// uses a 5 s connect and 30 s read timeout. Only one size of each image stays in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(MemCacheSize))
				.memoryCacheSize(MemCacheSize).tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(
						new BaseImageDownloader(this, 5 * 1000, 30 * 1000)).defaultDisplayImageOptions(options)
				.build();

		ImageLoader.getInstance().init(config);
	}

}

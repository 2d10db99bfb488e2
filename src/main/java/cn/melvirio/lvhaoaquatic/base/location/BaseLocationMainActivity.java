/*
 * Abstract tabbed screen: subclasses supply the tab labels, icons, text colors and fragment
 * classes, all matched by index. Tapping tab i recolors every tab and puts a new instance of
 * fragment i in the content area. onCreate also starts a location client and passes each fix, with
 * a MyLocationData holding its coordinates, to onLocationSuccess. The activity joins the
 * application's activity list on create, and on destroy it stops the client and leaves the list.
 */
package cn.melvirio.lvhaoaquatic.base.location;

import an.melvirio.appoaframework.application.BaseApplication;

import android.app.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import cn.melvirio.lvhaoaquatic.R;

import com.baidu.location.*;
import com.baidu.mapapi.map.MyLocationData;

public abstract class BaseLocationMainActivity extends Activity {

	protected Activity mActivity;
	protected BaseApplication myApp;
	private ProgressDialog progressDialog;
	private LocationClient mLocationClient;
	private LinearLayout tabs;

	/**
	 * Both color hooks return color resource ids, which selectTab resolves with getColor.
	 */
	protected abstract int setTextViewSelectedColor();

	protected abstract int setTextViewCommonColor();

	protected abstract String[] getMainText();

	/**
	 * Drawable ids shown above each label. This array needs at least as many entries as
	 * getMainText, or building the tabs throws ArrayIndexOutOfBoundsException.
	 */
	protected abstract int[] getMainMenus();

	protected abstract Class<? extends Fragment>[] getFragments();

	public abstract void onLocationSuccess(BDLocation mLocation, MyLocationData mMyLocationData);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Throws ClassCastException unless the application object extends BaseApplication.
		myApp = (BaseApplication) getApplication();
		myApp.list_activities.add(this);
		setContentView(R.layout.activity_base_location_main);
		tabs = findViewById(R.id.main_tabs);
		String[] texts = getMainText();
		for (int i = 0; i < texts.length; i++) {
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(texts[i]);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, getMainMenus()[i], 0, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			// A width of 0 with weight 1 splits the bar's space equally among the tabs.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Runs after every tab is added, because selectTab recolors all the children and needs
		// index 0 to exist.
		selectTab(0);
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only latitude and longitude are copied; the other MyLocationData fields keep
				// their defaults.
				onLocationSuccess(location, new MyLocationData.Builder().latitude(location.getLatitude())
						.longitude(location.getLongitude()).build());
			}
		});
		mLocationClient.start();
	}

	private void selectTab(int index) {
		// Every tab is recolored on each call, so the earlier selection is cleared without having
		// to remember which tab it was.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(getColor(i == index ? setTextViewSelectedColor() : setTextViewCommonColor()));
		}
		// A new fragment is built from the class name on every tap, even when that tab is already
		// shown.
		getFragmentManager().beginTransaction()
				.replace(R.id.main_content, Fragment.instantiate(this, getFragments()[index].getName())).commit();
	}

	public void ShowDialog(String message) {
		dismissDialog();
		progressDialog = ProgressDialog.show(this, null, message);
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		mLocationClient.stop();
		myApp.list_activities.remove(this);
		super.onDestroy();
	}
}

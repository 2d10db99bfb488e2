// 替身：百度定位的一次定位。
package com.baidu.location;

public class BDLocation {

	private final String city;
	private final double latitude, longitude;

	public BDLocation(String city, double latitude, double longitude) {
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCity() { return city; }

	public double getLatitude() { return latitude; }

	public double getLongitude() { return longitude; }

	/**
	 * Fixed at 0 here, whereas Baidu's BDLocation reports the fix's accuracy radius.
	 */
	public float getRadius() { return 0; }

	public float getDirection() { return 0; }

	public float getSpeed() { return 0; }

	public int getSatelliteNumber() { return 0; }
}

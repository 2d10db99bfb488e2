// 替身：百度地图的定位数据。
package com.baidu.mapapi.map;

public class MyLocationData {

	public double latitude, longitude;
	public float accuracy, direction, speed;
	public int satellitesNum;

	public static class Builder {
		private final MyLocationData data = new MyLocationData();

		public Builder latitude(double v) { data.latitude = v; return this; }

		public Builder longitude(double v) { data.longitude = v; return this; }

		public Builder accuracy(float v) { data.accuracy = v; return this; }

		public Builder direction(float v) { data.direction = v; return this; }

		public Builder speed(float v) { data.speed = v; return this; }

		public Builder satellitesNum(int v) { data.satellitesNum = v; return this; }

		/**
		 * Returns one shared object on every call, unlike Baidu's, which builds a new one.
		 */
		public MyLocationData build() { return data; }
	}
}

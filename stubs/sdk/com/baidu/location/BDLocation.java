// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one fix.
package com.baidu.location;

public class BDLocation {

	String time;
	int locType;
	double latitude;
	double longitude;
	float radius;
	String cityCode;
	String city;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCity() {
		return city;
	}
}

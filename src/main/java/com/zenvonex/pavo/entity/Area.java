package com.zenvonex.pavo.entity;

import java.io.Serializable;

/**
 * 选中的地区：省份和城市，以及定位得到的经纬度
 */
public class Area implements Serializable {

	private String provinces;
	private String provincesID;
	private String city;
	private String cityID;
	private String latitude;
	private String lontitude;

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public String getProvincesID() {
		return provincesID;
	}

	public void setProvincesID(String provincesID) {
		this.provincesID = provincesID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLontitude() {
		return lontitude;
	}

	public void setLontitude(String lontitude) {
		this.lontitude = lontitude;
	}
}

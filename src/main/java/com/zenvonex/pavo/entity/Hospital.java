package com.zenvonex.pavo.entity;

/**
 * 搜索条件中选中的地区和医院
 */
public class Hospital extends Area {

	private String hospitalID;
	private String hospitalName;
	private String hospitalGrade;
	private int hospitalGradeID;

	public String getHospitalID() {
		return hospitalID;
	}

	public void setHospitalID(String hospitalID) {
		this.hospitalID = hospitalID;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospitalGrade() {
		return hospitalGrade;
	}

	public void setHospitalGrade(String hospitalGrade) {
		this.hospitalGrade = hospitalGrade;
	}

	public int getHospitalGradeID() {
		return hospitalGradeID;
	}

	public void setHospitalGradeID(int hospitalGradeID) {
		this.hospitalGradeID = hospitalGradeID;
	}
}

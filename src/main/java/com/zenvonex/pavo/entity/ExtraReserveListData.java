package com.zenvonex.pavo.entity;

/**
 * 会诊列表
 */
public class ExtraReserveListData {
	/**
	 * Every field is a string, including the flags isGivenFlower and isComment. Nothing here
	 * interprets them.
	 */
	private String isGivenFlower;
	private String isComment;
	private String extraResourceID;
	private String departmentName;
	private String hospName;
	private String doctorGrade;
	private String doctorHeadImg;
	private String doctorName;
	/**
	 * status and diagDate stay raw strings. The accessors neither parse nor validate them, so null
	 * and empty pass through unchanged.
	 */
	private String status;
	private String diagDate;
	private String patientName;

	public String getIsGivenFlower() {
		return isGivenFlower;
	}

	public void setIsGivenFlower(String isGivenFlower) {
		this.isGivenFlower = isGivenFlower;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getExtraResourceID() {
		return extraResourceID;
	}

	public void setExtraResourceID(String extraResourceID) {
		this.extraResourceID = extraResourceID;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getDiagDate() {
		return diagDate;
	}

	public void setDiagDate(String diagDate) {
		this.diagDate = diagDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDoctorGrade() {
		return doctorGrade;
	}

	public void setDoctorGrade(String doctorGrade) {
		this.doctorGrade = doctorGrade;
	}

	public String getDoctorHeadImg() {
		return doctorHeadImg;
	}

	public void setDoctorHeadImg(String doctorHeadImg) {
		this.doctorHeadImg = doctorHeadImg;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getHospName() {
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}

}

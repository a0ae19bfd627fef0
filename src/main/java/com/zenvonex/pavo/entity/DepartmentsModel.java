package com.zenvonex.pavo.entity;

import java.io.Serializable;

public class DepartmentsModel  implements Serializable{
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are public and also wrapped by getters and setters, so both paths reach the same
	 * value.
	 */
	public String fistDepartmentName;//一级科室名称
	public String hospitalNum;//医院编号
	public String secndDepartmentNum;//二级科室编号
	public String secndDepartmentName;//二级科室名称
	public String getHospitalNum() {
		return hospitalNum;
	}
	public void setHospitalNum(String hospitalNum) {
		this.hospitalNum = hospitalNum;
	}
	public String getSecndDepartmentNum() {
		return secndDepartmentNum;
	}
	public void setSecndDepartmentNum(String secndDepartmentNum) {
		this.secndDepartmentNum = secndDepartmentNum;
	}
	public String getSecndDepartmentName() {
		return secndDepartmentName;
	}
	public void setSecndDepartmentName(String secndDepartmentName) {
		this.secndDepartmentName = secndDepartmentName;
	}
	public String getFistDepartmentName() {
		return fistDepartmentName;
	}
	public void setFistDepartmentName(String fistDepartmentName) {
		this.fistDepartmentName = fistDepartmentName;
	}
}

/*
 * Holds one patient's illness description as a mutable bean of fifteen String fields, each with a
 * getter and a setter and no other logic. It does not extend BaseResponse, so it is a plain entity
 * rather than a response wrapper. The last eight fields form four description/image-path pairs.
 * ConsultContentResult.ContentResult carries matching fields under longer names, for example
 * checkUpInfoDesc for checkUpDesc.
 */
package com.zenvonex.pavo.entity;

/**
 * 患者病情描述实体类
 *
 */
public class PatientInfoItem {
	
	/**
	 * Like every field here it is a String with no format check, and it stays null until its
	 * setter runs.
	 */
	private String patientId;// 疾病描述编号
	private String patientName;// 患者姓名
	/**
	 * Duration is text rather than a number, so any arithmetic on it needs parsing by the caller.
	 * A non-numeric value fails there, not here.
	 */
	private String diseaseDays;// 疾病时长
	private String disease;// 病症
	private String diagDept;// 疾病诊断科室
	/**
	 * A yes/no flag stored as a String. The accessors are getIsCheckUp and setIsCheckUp, so the
	 * bean property is named isCheckUp, not checkUp.
	 */
	private String isCheckUp;// 是否进行过检查
	private String diagHosp;// 诊断医院
	
	/**
	 * From here on the fields come in description and image-path pairs, one pair per section:
	 * check-up, disease, drug and other treatment. Each image field holds a single String.
	 */
	private String checkUpDesc;// 检查状况
	private String checkUpImgUrl;// 检查图片路径
	private String diseaseDesc;// 疾病表现
	private String diseaseImgUrl;// 疾病表现图片路径
	private String drugDesc;// 使用药物
	private String drugImgUrl;// 药物图片路径
	private String otherCureDesc;// 其他治疗方式
	private String otherCureImgUrl;// 其他治疗图片路径

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getDiseaseDays() {
		return diseaseDays;
	}

	public void setDiseaseDays(String diseaseDays) {
		this.diseaseDays = diseaseDays;
	}

	public String getIsCheckUp() {
		return isCheckUp;
	}

	public void setIsCheckUp(String isCheckUp) {
		this.isCheckUp = isCheckUp;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getDiagDept() {
		return diagDept;
	}

	public void setDiagDept(String diagDept) {
		this.diagDept = diagDept;
	}

	public String getDiagHosp() {
		return diagHosp;
	}

	public void setDiagHosp(String diagHosp) {
		this.diagHosp = diagHosp;
	}

	public String getCheckUpDesc() {
		return checkUpDesc;
	}

	public void setCheckUpDesc(String checkUpDesc) {
		this.checkUpDesc = checkUpDesc;
	}

	public String getCheckUpImgUrl() {
		return checkUpImgUrl;
	}

	public void setCheckUpImgUrl(String checkUpImgUrl) {
		this.checkUpImgUrl = checkUpImgUrl;
	}

	public String getDiseaseDesc() {
		return diseaseDesc;
	}

	public void setDiseaseDesc(String diseaseDesc) {
		this.diseaseDesc = diseaseDesc;
	}

	public String getDiseaseImgUrl() {
		return diseaseImgUrl;
	}

	public void setDiseaseImgUrl(String diseaseImgUrl) {
		this.diseaseImgUrl = diseaseImgUrl;
	}

	public String getDrugDesc() {
		return drugDesc;
	}

	public void setDrugDesc(String drugDesc) {
		this.drugDesc = drugDesc;
	}

	public String getDrugImgUrl() {
		return drugImgUrl;
	}

	public void setDrugImgUrl(String drugImgUrl) {
		this.drugImgUrl = drugImgUrl;
	}

	public String getOtherCureDesc() {
		return otherCureDesc;
	}

	public void setOtherCureDesc(String otherCureDesc) {
		this.otherCureDesc = otherCureDesc;
	}

	public String getOtherCureImgUrl() {
		return otherCureImgUrl;
	}

	public void setOtherCureImgUrl(String otherCureImgUrl) {
		this.otherCureImgUrl = otherCureImgUrl;
	}

}

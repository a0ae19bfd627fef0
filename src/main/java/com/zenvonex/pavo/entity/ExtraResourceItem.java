package com.zenvonex.pavo.entity;

/**
 * 会诊详情是的实体
 */
public class ExtraResourceItem {
	/**
	 * Every field is a string, including flags and dates. Conversion is left to whoever reads
	 * them.
	 */
	private String extraResourceId;
	private String doctorHeadImg;
	private String doctorName;
	private String doctorGradeName;
	private String hospName;
	private String departmentName;

	private String patientName; //就诊人
	private String disease; //病症
	private String purpose; //目的
	private String diagDate; //就诊时间
	private String disagreeReason; //原因
	private String conditionDesc; //简述
	/**
	 * The image collection is held in one string rather than a list, so splitting it into URLs
	 * falls to the caller.
	 */
	private String conditionImgUrls; //图片集合
	private String isDiaged; //临床检查结果
	private String lastDiagHospName; //医院
	/**
	 * isComment, isGivenFlower and isSelf are yes/no flags stored as strings. This class never
	 * converts them to booleans.
	 */
	private String isComment; //是否评价过
	private String isGivenFlower; //是否赠送过 鲜花
	private String isSelf; //是否自己的资源

	/**
	 * createDate, diagDate and lastHandleDate are raw strings. No date parsing, comparison or
	 * ordering happens here.
	 */
	private String createDate; //创建时间
	private String status; //状态

	private String lastHandleDate;//分配号操作时间

	/**
	 * Accessors store and return values exactly as given, with no null or format checks.
	 */
	public String getExtraResourceId() {
		return extraResourceId;
	}

	public void setExtraResourceId(String extraResourceId) {
		this.extraResourceId = extraResourceId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getDoctorGradeName() {
		return doctorGradeName;
	}

	public void setDoctorGradeName(String doctorGradeName) {
		this.doctorGradeName = doctorGradeName;
	}

	public String getHospName() {
		return hospName;
	}

	public void setHospName(String hospName) {
		this.hospName = hospName;
	}


	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getDiagDate() {
		return diagDate;
	}

	public void setDiagDate(String diagDate) {
		this.diagDate = diagDate;
	}

	public String getDisagreeReason() {
		return disagreeReason;
	}

	public void setDisagreeReason(String disagreeReason) {
		this.disagreeReason = disagreeReason;
	}

	public String getConditionDesc() {
		return conditionDesc;
	}

	public void setConditionDesc(String conditionDesc) {
		this.conditionDesc = conditionDesc;
	}

	public String getConditionImgUrls() {
		return conditionImgUrls;
	}

	public void setConditionImgUrls(String conditionImgUrls) {
		this.conditionImgUrls = conditionImgUrls;
	}

	public String getLastDiagHospName() {
		return lastDiagHospName;
	}

	public void setLastDiagHospName(String lastDiagHospName) {
		this.lastDiagHospName = lastDiagHospName;
	}

	public String getIsDiaged() {
		return isDiaged;
	}

	public void setIsDiaged(String isDiaged) {
		this.isDiaged = isDiaged;
	}

	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getIsGivenFlower() {
		return isGivenFlower;
	}

	public void setIsGivenFlower(String isGivenFlower) {
		this.isGivenFlower = isGivenFlower;
	}

	public String getLastHandleDate() {
		return lastHandleDate;
	}

	public void setLastHandleDate(String lastHandleDate) {
		this.lastHandleDate = lastHandleDate;
	}

}

/*
 * Wraps one consultation record as a response: the outer class extends BaseResponse and holds a
 * single ContentResult. ContentResult merges the asker's account and avatar, the consultation's
 * id, title, summary, solved state, reply count and times, the recommended department and
 * hospital, and the patient's illness description with its four description/image sections. Every
 * field is a String, so flags, counts and times pass through unparsed and callers convert them.
 * The nested class is static, so it can be built without an outer instance.
 */
package com.zenvonex.pavo.response;

/**
 * 疾病描述
 *
 */
public class ConsultContentResult extends BaseResponse {
	/**
	 * A single object, unlike the list that ConsultDetailsResult holds. It stays null until
	 * setResults runs.
	 */
	private ContentResult results;

	public ContentResult getResults() {
		return results;
	}

	public void setResults(ContentResult results) {
		this.results = results;
	}
    
    /**
     *  疾病描述结果内容
     *
     */
	public static class ContentResult {
		private String userId; // 账号id
		private String userHeadImg; // 用户头像
		private String patientId; // 疾病描述编号
		private String patientName; // 患者姓名
		private String diseaseDays; // 疾病时长
		private String disease; // 病症
		private String createTime; // 创建时间
		/**
		 * Stored as text, so a check must compare strings rather than test a boolean. The paired
		 * solvedTime is likewise a String.
		 */
		private String isSolved; // 是否已解决
		private String departmentId; // 推荐科室编号
		/**
		 * A count held as a String. A value such as "12" needs Integer.parseInt before arithmetic,
		 * and parseInt throws NumberFormatException for null or non-digit text.
		 */
		private String replyNumber; // 回复数
		/**
		 * Same name and meaning as ConsultReplyResult.consultationId, which is how a reply names
		 * the consultation it belongs to.
		 */
		private String consultationId; // 问诊编号
		private String solvedTime; // 解决时间
		private String consultationSummary; // 问诊详情
		private String consultationTitle; // 问诊概述
		private String diagDepartmentName; // 推荐科室名称
		private String diagHospName; // 推荐医院名称
		private String isCheckUp; // 是否进行过检查
		private String checkUpInfoDesc;// 检查状况
		/**
		 * The image fields carry a plural Urls in their names, but each holds one String. Any
		 * splitting into separate paths is left to callers.
		 */
		private String checkUpInfoImgUrls;// 检查图片路径
		private String diseaseInfoDesc;// 疾病表现或疾病描述
		private String diseaseInfoImgUrls;// 疾病表现或疾病描述图片路径
		private String drugTreatmentInfoDesc;// 使用药物
		private String drugTreatmentInfoImgUrls;// 药物图片路径
		private String otherTreatmentInfoDesc;// 其他治疗方式
		private String otherTreatmentInfoImgUrls;// 其他治疗图片路径

		public String getCheckUpInfoDesc() {
			return checkUpInfoDesc;
		}

		public void setCheckUpInfoDesc(String checkUpInfoDesc) {
			this.checkUpInfoDesc = checkUpInfoDesc;
		}

		public String getCheckUpInfoImgUrls() {
			return checkUpInfoImgUrls;
		}

		public void setCheckUpInfoImgUrls(String checkUpInfoImgUrls) {
			this.checkUpInfoImgUrls = checkUpInfoImgUrls;
		}

		public String getDiseaseInfoDesc() {
			return diseaseInfoDesc;
		}

		public void setDiseaseInfoDesc(String diseaseInfoDesc) {
			this.diseaseInfoDesc = diseaseInfoDesc;
		}

		public String getDiseaseInfoImgUrls() {
			return diseaseInfoImgUrls;
		}

		public void setDiseaseInfoImgUrls(String diseaseInfoImgUrls) {
			this.diseaseInfoImgUrls = diseaseInfoImgUrls;
		}

		public String getDrugTreatmentInfoDesc() {
			return drugTreatmentInfoDesc;
		}

		public void setDrugTreatmentInfoDesc(String drugTreatmentInfoDesc) {
			this.drugTreatmentInfoDesc = drugTreatmentInfoDesc;
		}

		public String getDrugTreatmentInfoImgUrls() {
			return drugTreatmentInfoImgUrls;
		}

		public void setDrugTreatmentInfoImgUrls(String drugTreatmentInfoImgUrls) {
			this.drugTreatmentInfoImgUrls = drugTreatmentInfoImgUrls;
		}

		public String getOtherTreatmentInfoDesc() {
			return otherTreatmentInfoDesc;
		}

		public void setOtherTreatmentInfoDesc(String otherTreatmentInfoDesc) {
			this.otherTreatmentInfoDesc = otherTreatmentInfoDesc;
		}

		public String getOtherTreatmentInfoImgUrls() {
			return otherTreatmentInfoImgUrls;
		}

		public void setOtherTreatmentInfoImgUrls(String otherTreatmentInfoImgUrls) {
			this.otherTreatmentInfoImgUrls = otherTreatmentInfoImgUrls;
		}

		public String getUserHeadImg() {
			return userHeadImg;
		}

		public void setUserHeadImg(String userHeadImg) {
			this.userHeadImg = userHeadImg;
		}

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

		public String getDisease() {
			return disease;
		}

		public void setDisease(String disease) {
			this.disease = disease;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getIsSolved() {
			return isSolved;
		}

		public void setIsSolved(String isSolved) {
			this.isSolved = isSolved;
		}

		public String getDepartmentId() {
			return departmentId;
		}

		public void setDepartmentId(String departmentId) {
			this.departmentId = departmentId;
		}

		public String getReplyNumber() {
			return replyNumber;
		}

		public void setReplyNumber(String replyNumber) {
			this.replyNumber = replyNumber;
		}

		public String getConsultationId() {
			return consultationId;
		}

		public void setConsultationId(String consultationId) {
			this.consultationId = consultationId;
		}

		public String getSolvedTime() {
			return solvedTime;
		}

		public void setSolvedTime(String solvedTime) {
			this.solvedTime = solvedTime;
		}

		public String getConsultationSummary() {
			return consultationSummary;
		}

		public void setConsultationSummary(String consultationSummary) {
			this.consultationSummary = consultationSummary;
		}

		public String getConsultationTitle() {
			return consultationTitle;
		}

		public void setConsultationTitle(String consultationTitle) {
			this.consultationTitle = consultationTitle;
		}

		public String getDiagDepartmentName() {
			return diagDepartmentName;
		}

		public void setDiagDepartmentName(String diagDepartmentName) {
			this.diagDepartmentName = diagDepartmentName;
		}

		public String getDiagHospName() {
			return diagHospName;
		}

		public void setDiagHospName(String diagHospName) {
			this.diagHospName = diagHospName;
		}

		public String getIsCheckUp() {
			return isCheckUp;
		}

		public void setIsCheckUp(String isCheckUp) {
			this.isCheckUp = isCheckUp;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}
}

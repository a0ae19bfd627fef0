package com.zenvonex.pavo.entity;

import java.util.List;

public class FreeConsultAdd {

    /**
     * departmentId and patientId are longs and default to 0 when never set, so zero cannot be told
     * apart from a missing id in this class.
     */
    private long departmentId;
    private long patientId;
    private String disease;
    private int diseaseDays;
    /**
     * isCheckUp is an int flag rather than a boolean. No range is enforced on it or on
     * diseaseDays.
     */
    private int isCheckUp;
    private String diagHospName;
    private String diagDepartmentName;
    private String checkUpInfoDesc;
    /**
     * Each section keeps two lists, ImgPaths and ImgUrls. Nothing here keeps their sizes or order
     * in step.
     */
    private List<String> checkUpInfoImgPaths;
    private List<String> checkUpInfoImgUrls;
    private String diseaseInfoDesc;
    private List<String> diseaseInfoImgPaths;
    private List<String> diseaseInfoImgUrls;
    private String drugTreatmentInfoDesc;
    private List<String> drugTreatmentInfoImgPaths;
    private List<String> drugTreatmentInfoImgUrls;
    private String otherTreatmentInfoDesc;
    private List<String> otherTreatmentInfoImgPaths;
    private List<String> otherTreatmentInfoImgUrls;
    private String consultationTitle;
    private String consultationSummary;

	public long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(long departmentId) {
		this.departmentId = departmentId;
	}

	public int getDiseaseDays() {
		return diseaseDays;
	}

	public void setDiseaseDays(int diseaseDays) {
		this.diseaseDays = diseaseDays;
	}

	public int getIsCheckUp() {
		return isCheckUp;
	}

	public void setIsCheckUp(int isCheckUp) {
		this.isCheckUp = isCheckUp;
	}

	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getDiagHospName() {
		return diagHospName;
	}

	public void setDiagHospName(String diagHospName) {
		this.diagHospName = diagHospName;
	}

	public String getDiagDepartmentName() {
		return diagDepartmentName;
	}

	public void setDiagDepartmentName(String diagDepartmentName) {
		this.diagDepartmentName = diagDepartmentName;
	}

	public String getCheckUpInfoDesc() {
		return checkUpInfoDesc;
	}

	public void setCheckUpInfoDesc(String checkUpInfoDesc) {
		this.checkUpInfoDesc = checkUpInfoDesc;
	}

	/**
	 * List getters return the stored list itself, and setters keep the reference passed in. A
	 * change through either list shows up in this object.
	 */
	public List<String> getCheckUpInfoImgUrls() {
		return checkUpInfoImgUrls;
	}

	public void setCheckUpInfoImgUrls(List<String> checkUpInfoImgUrls) {
		this.checkUpInfoImgUrls = checkUpInfoImgUrls;
	}

	public String getDiseaseInfoDesc() {
		return diseaseInfoDesc;
	}

	public void setDiseaseInfoDesc(String diseaseInfoDesc) {
		this.diseaseInfoDesc = diseaseInfoDesc;
	}

	public List<String> getDiseaseInfoImgUrls() {
		return diseaseInfoImgUrls;
	}

	public void setDiseaseInfoImgUrls(List<String> diseaseInfoImgUrls) {
		this.diseaseInfoImgUrls = diseaseInfoImgUrls;
	}

	public String getDrugTreatmentInfoDesc() {
		return drugTreatmentInfoDesc;
	}

	public void setDrugTreatmentInfoDesc(String drugTreatmentInfoDesc) {
		this.drugTreatmentInfoDesc = drugTreatmentInfoDesc;
	}

	public List<String> getDrugTreatmentInfoImgUrls() {
		return drugTreatmentInfoImgUrls;
	}

	public void setDrugTreatmentInfoImgUrls(List<String> drugTreatmentInfoImgUrls) {
		this.drugTreatmentInfoImgUrls = drugTreatmentInfoImgUrls;
	}

	public String getOtherTreatmentInfoDesc() {
		return otherTreatmentInfoDesc;
	}

	public void setOtherTreatmentInfoDesc(String otherTreatmentInfoDesc) {
		this.otherTreatmentInfoDesc = otherTreatmentInfoDesc;
	}

	public List<String> getOtherTreatmentInfoImgUrls() {
		return otherTreatmentInfoImgUrls;
	}

	public void setOtherTreatmentInfoImgUrls(List<String> otherTreatmentInfoImgUrls) {
		this.otherTreatmentInfoImgUrls = otherTreatmentInfoImgUrls;
	}

	public String getConsultationTitle() {
		return consultationTitle;
	}

	public void setConsultationTitle(String consultationTitle) {
		this.consultationTitle = consultationTitle;
	}

	public String getConsultationSummary() {
		return consultationSummary;
	}

	public void setConsultationSummary(String consultationSummary) {
		this.consultationSummary = consultationSummary;
	}

	public List<String> getCheckUpInfoImgPaths() {
		return checkUpInfoImgPaths;
	}

	public void setCheckUpInfoImgPaths(List<String> checkUpInfoImgPaths) {
		this.checkUpInfoImgPaths = checkUpInfoImgPaths;
	}

	public List<String> getDiseaseInfoImgPaths() {
		return diseaseInfoImgPaths;
	}

	public void setDiseaseInfoImgPaths(List<String> diseaseInfoImgPaths) {
		this.diseaseInfoImgPaths = diseaseInfoImgPaths;
	}

	public List<String> getDrugTreatmentInfoImgPaths() {
		return drugTreatmentInfoImgPaths;
	}

	public void setDrugTreatmentInfoImgPaths(
			List<String> drugTreatmentInfoImgPaths) {
		this.drugTreatmentInfoImgPaths = drugTreatmentInfoImgPaths;
	}

	public List<String> getOtherTreatmentInfoImgPaths() {
		return otherTreatmentInfoImgPaths;
	}

	public void setOtherTreatmentInfoImgPaths(
			List<String> otherTreatmentInfoImgPaths) {
		this.otherTreatmentInfoImgPaths = otherTreatmentInfoImgPaths;
	}
    

}

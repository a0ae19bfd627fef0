package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class RegisterOrder extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String regRecordId;
		private String hospName;
		private String departmentName;
		private String expenseText;
		private String diagnosisDateText;
		private String patientName;
		private int status;
		private String isComment;
		private String sendFlower;

		public String getRegRecordId() {
			return regRecordId;
		}

		public String getHospName() {
			return hospName;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public String getExpenseText() {
			return expenseText;
		}

		public String getDiagnosisDateText() {
			return diagnosisDateText;
		}

		public String getPatientName() {
			return patientName;
		}

		public int getStatus() {
			return status;
		}

		public String getIsComment() {
			return isComment;
		}

		public String getSendFlower() {
			return sendFlower;
		}

	}

}

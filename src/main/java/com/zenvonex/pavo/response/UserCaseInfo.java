package com.zenvonex.pavo.response;

import java.io.Serializable;

public class UserCaseInfo extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private CaseInfo userCaseInfo;

		public CaseInfo getUserCaseInfo() {
			return userCaseInfo;
		}

	}

	public static class CaseInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String birthday;
		private String address;
		private String email;
		private String allergy;
		private String doctorview;//1:医生可查看

		public String getBirthday() {
			return birthday;
		}

		public String getAddress() {
			return address;
		}

		public String getEmail() {
			return email;
		}

		public String getAllergy() {
			return allergy;
		}

		public String getDoctorview() {
			return doctorview;
		}

	}

}

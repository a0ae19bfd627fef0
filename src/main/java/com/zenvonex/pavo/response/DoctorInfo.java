package com.zenvonex.pavo.response;

import java.io.Serializable;

public class DoctorInfo extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String hospName;
		private String departmentName;
		private String specialtydesc;
		private String doctorDesc;

		public String getHospName() {
			return hospName;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public String getSpecialtydesc() {
			return specialtydesc;
		}

		public String getDoctorDesc() {
			return doctorDesc;
		}

	}

}

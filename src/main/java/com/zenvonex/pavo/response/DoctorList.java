package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class DoctorList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String doctorId;
		private String doctorName;
		private String doctorGrade;
		private String doctorHeadImage;
		private String hospId;
		private String hospName;
		private String departmentId;
		private String departmentName;
		private String specialtydesc;
		private String regType;//1:可预约 2:约满 3:停诊

		public String getDoctorId() {
			return doctorId;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getDoctorGrade() {
			return doctorGrade;
		}

		public String getDoctorHeadImage() {
			return doctorHeadImage;
		}

		public String getHospId() {
			return hospId;
		}

		public String getHospName() {
			return hospName;
		}

		public String getDepartmentId() {
			return departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public String getSpecialtydesc() {
			return specialtydesc;
		}

		public String getRegType() {
			return regType;
		}

	}

}

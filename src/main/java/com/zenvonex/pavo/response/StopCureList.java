package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class StopCureList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String departmentName;
		private String doctorName;
		private String stopDate;

		public String getDepartmentName() {
			return departmentName;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public String getStopDate() {
			return stopDate;
		}

	}

}

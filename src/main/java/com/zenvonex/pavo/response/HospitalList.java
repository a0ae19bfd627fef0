package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class HospitalList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String hospId;
		private String hospName;
		private String hospGraded;
		private String hospImage;

		public String getHospId() {
			return hospId;
		}

		public String getHospName() {
			return hospName;
		}

		public String getHospGraded() {
			return hospGraded;
		}

		public String getHospImage() {
			return hospImage;
		}

	}

}

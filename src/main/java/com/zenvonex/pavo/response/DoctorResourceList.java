package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class DoctorResourceList extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results extends DoctorResourceTimeList.Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String resourceStatus;//1:可预约 2:约满 3:停诊

		public String getResourceStatus() {
			return resourceStatus;
		}

	}

}

/*
 * Response listing hospital grades as id/name pairs, made Serializable so the whole list can be
 * stored or passed as one object.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class FilterGradedHospital extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
	List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public void setResults(List<Results> results) {
		this.results = results;
	}
	
	public static class Results extends BaseResponse implements Serializable{
		
		private static final long serialVersionUID = 1L;

		/**
		 * An int, so a grade that was never set reads as 0 rather than null. The fields are
		 * package-private, so code in the same package can reach them without the accessors.
		 */
		int gradedId;
		
		String gradedName;

		public int getGradedId() {
			return gradedId;
		}

		public void setGradedId(int gradedId) {
			this.gradedId = gradedId;
		}

		public String getGradedName() {
			return gradedName;
		}

		public void setGradedName(String gradedName) {
			this.gradedName = gradedName;
		}
		
		
	}
	
}

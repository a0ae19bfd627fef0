package com.zenvonex.pavo.response;

import java.io.Serializable;

/**
 * code 20: the user has no patient yet.
 */
public class PatientSelf extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Results results;

	public Results getResults() {
		return results;
	}

	public void setResults(Results results) {
		this.results = results;
	}

	public static class Results extends Patient.Results implements Serializable {

		private static final long serialVersionUID = 1L;

	}

}

package com.zenvonex.pavo.response;

import java.io.Serializable;

/**
 * results is a plain string (e.g. the id of what was added), or null.
 */
public class CommResp extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String results;

	public String getResults() {
		return results;
	}

}

package com.zenvonex.pavo.response;

import java.io.Serializable;

/**
 * Envelope only: code 1 = followed, 2 = not followed.
 */
public class Attention extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

}

package com.zenvonex.pavo.response;

import java.io.Serializable;

/**
 * Envelope only.
 */
public class SendSMS extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

}

package com.zenvonex.pavo.entity;

import java.io.Serializable;

public class ImageDesc implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized path and tips readable across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	public String path;
	public String tips;
}

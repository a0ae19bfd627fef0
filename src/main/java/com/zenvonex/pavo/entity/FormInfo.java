package com.zenvonex.pavo.entity;

public class FormInfo {
	public String formName;
	public String formHint;

	public FormInfo() {
		super();
	}

	/**
	 * Stores the form label and its hint as given. The no-argument constructor leaves both null.
	 */
	public FormInfo(String formName, String formHint) {
		super();
		this.formName = formName;
		this.formHint = formHint;
	}

}

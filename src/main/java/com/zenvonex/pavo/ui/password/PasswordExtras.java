package com.zenvonex.pavo.ui.password;

/**
 * Description:Forget Password Intent Tag
 */
public class PasswordExtras {
	/**
	 * Boolean extra read by ResetPassWord; true selects ForgetPassStepFirst, otherwise
	 * ChangePassWord.
	 */
	public static final String CHANGE_PASS_KEY = "change_pass";
}

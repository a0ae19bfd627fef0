package com.zenvonex.pavo.entity;

import java.io.Serializable;

/**
 * 登录用户的账号信息
 */
public class Account implements Serializable {

	private String avatarUrl;
	private String email;
	private String loginName;
	private String name;
	private String pavoid;
	private String phone;
	private String userId;
	private String userName;
	private String canBePushed;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPavoid() {
		return pavoid;
	}

	public void setPavoid(String pavoid) {
		this.pavoid = pavoid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCanBePushed() {
		return canBePushed;
	}

	public void setCanBePushed(String canBePushed) {
		this.canBePushed = canBePushed;
	}
}

package com.zenvonex.pavo.entity;

/**
 * 问题列表  list
 */
public class ConsultListData {
	/**
	 * All fields are strings, including isSolved and replyNumber. Nothing in this class parses or
	 * checks them.
	 */
	private String consultationId;
	private String consultationTitle;
	private String consultationSummary;
	private String createTime;
	private String isSolved;
	private String replyNumber;

	/**
	 * Accessors are plain pass-throughs, so null and empty values are stored and returned
	 * unchanged.
	 */
	public String getConsultationId() {
		return consultationId;
	}
	public void setConsultationId(String consultationId) {
		this.consultationId = consultationId;
	}
	public String getConsultationTitle() {
		return consultationTitle;
	}
	public void setConsultationTitle(String consultationTitle) {
		this.consultationTitle = consultationTitle;
	}
	public String getConsultationSummary() {
		return consultationSummary;
	}
	public void setConsultationSummary(String consultationSummary) {
		this.consultationSummary = consultationSummary;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getIsSolved() {
		return isSolved;
	}
	public void setIsSolved(String isSolved) {
		this.isSolved = isSolved;
	}
	public String getReplyNumber() {
		return replyNumber;
	}
	public void setReplyNumber(String replyNumber) {
		this.replyNumber = replyNumber;
	}
}

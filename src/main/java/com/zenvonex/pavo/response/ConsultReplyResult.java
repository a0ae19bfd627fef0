/*
 * Holds the fields shared by both reply levels of ConsultDetailsResult as a plain String bean. It
 * does not extend BaseResponse, so it is not a response wrapper itself. solutionType tells the two
 * levels apart, and the replyTo fields point a reply at the first-level reply it answers.
 */
package com.zenvonex.pavo.response;

/**
 * 疾病描述一、二级回复结果
 *
 */
public class ConsultReplyResult {
	private String solutionUserId; // 回复用户id
	private String solutionUserName; // 回复用户名
	/**
	 * Refers to a first-level reply, as does replyToSolutionUserId. The matching user name sits in
	 * SecondReply, not here.
	 */
	private String replyToSolutionId; // 被回复一级回复编号
	private String replyToSolutionUserId; // 被回复一级回复用户编号
	private String consultationId; // 问诊编号
	private String solutionId; // 回复或答案编号
	/**
	 * Compared as text, so the values "0" and "1" are strings, not ints. A test such as
	 * "1".equals(type) works, while type == 1 would not compile.
	 */
	private String solutionType; // 回复或答案类型，0一级回复，1二级回复
	private String solutionContent; // 回复或答案内容
	/**
	 * A String date passed through unparsed, so sorting replies by it compares text.
	 */
	private String solutionDate; // 回复或答案日期

	public String getConsultationId() {
		return consultationId;
	}

	public void setConsultationId(String consultationId) {
		this.consultationId = consultationId;
	}

	public String getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}

	public String getSolutionType() {
		return solutionType;
	}

	public void setSolutionType(String solutionType) {
		this.solutionType = solutionType;
	}

	public String getSolutionContent() {
		return solutionContent;
	}

	public void setSolutionContent(String solutionContent) {
		this.solutionContent = solutionContent;
	}

	public String getReplyToSolutionId() {
		return replyToSolutionId;
	}

	public void setReplyToSolutionId(String replyToSolutionId) {
		this.replyToSolutionId = replyToSolutionId;
	}

	public String getSolutionDate() {
		return solutionDate;
	}

	public void setSolutionDate(String solutionDate) {
		this.solutionDate = solutionDate;
	}

	public String getSolutionUserId() {
		return solutionUserId;
	}

	public void setSolutionUserId(String solutionUserId) {
		this.solutionUserId = solutionUserId;
	}

	public String getSolutionUserName() {
		return solutionUserName;
	}

	public void setSolutionUserName(String solutionUserName) {
		this.solutionUserName = solutionUserName;
	}

	public String getReplyToSolutionUserId() {
		return replyToSolutionUserId;
	}

	public void setReplyToSolutionUserId(String replyToSolutionUserId) {
		this.replyToSolutionUserId = replyToSolutionUserId;
	}

}

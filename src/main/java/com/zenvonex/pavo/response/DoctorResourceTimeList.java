/*
 * Describes a list of doctor schedule slots returned as a response: results holds one Results per
 * slot, each naming hospital, department, doctor, date, half-day, time span, fee and slot type.
 * Both classes implement Serializable with serialVersionUID 1, so the list can go through Java
 * serialization as one object. Every slot field is a String, and several come as a raw value
 * paired with a display text: expense with expenseText, resourceTpye with resourceTpyeText, and
 * resourceDate with resourceDateView.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class DoctorResourceTimeList extends BaseResponse implements Serializable{
	/**
	 * Java serialization checks this number on read, so changing it makes earlier serialized data
	 * fail with InvalidClassException. If it stays unchanged, fields added later are left at their
	 * defaults when old data is read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setResults runs.
	 */
	private List<Results> results;
	
	public List<Results> getResults() {
		return results;
	}
	
	public void setResults(List<Results> results) {
		this.results = results;
	}	
	
	/**
	 * Results must implement Serializable as well, because serializing the outer object writes
	 * every list element. A non-serializable element would throw NotSerializableException.
	 */
	public static class Results extends BaseResponse implements Serializable{

		private static final long serialVersionUID = 1L;
		private String agentId;//代理商编号
		private String ampm;//AM:上午,PM:下午,AD:全天
		private String departmentId;//科室ID
		private String departmentName;//科室名称
		private String doctorId;//医生id
		private String doctorName;//医生名称
		/**
		 * The raw fee kept beside its display text. A sum needs parsing first, for example new
		 * BigDecimal(expense).
		 */
		private String expense;//支持费用
		private String expenseText;//费用对应文字描述
		private String hospId;//医院ID
		private String hospName;//医院名称
		private String resourceDate;//排班日期
		private String resourceDateView;//对应日期格式化，格式为[YYYYMMDD 周几]
		private String resourceId;//号源id
		private String resourceTpye;//号源类型
		private String resourceTpyeText;//号源类型文字显示
		private String times;
		private String timespanDesc;//时间段描述
		/**
		 * timespanStart and timespanEnd are Strings, so comparing slots by time compares text,
		 * which orders correctly only with a fixed-width format. "09:00" sorts before "10:00", but
		 * "9:00" sorts after it.
		 */
		private String timespanEnd;//号源结束时间
		private String timespanStart;//号源开始时间
		private String hospConfig;//医院配置
		private String  thirdpartyId;//第三方ID
		private String  dutyGradeRelId;//供应关系ID
		

		
		public String getAgentId() {
			return agentId;
		}

		public void setAgentId(String agentId) {
			this.agentId = agentId;
		}

		public String getAmpm() {
			return ampm;
		}

		public void setAmpm(String ampm) {
			this.ampm = ampm;
		}

		public String getDepartmentId() {
			return departmentId;
		}

		public void setDepartmentId(String departmentId) {
			this.departmentId = departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}

		public void setDepartmentName(String departmentName) {
			this.departmentName = departmentName;
		}

		public String getDoctorId() {
			return doctorId;
		}

		public void setDoctorId(String doctorId) {
			this.doctorId = doctorId;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public String getExpense() {
			return expense;
		}

		public void setExpense(String expense) {
			this.expense = expense;
		}

		public String getExpenseText() {
			return expenseText;
		}

		public void setExpenseText(String expenseText) {
			this.expenseText = expenseText;
		}

		public String getHospId() {
			return hospId;
		}

		public void setHospId(String hospId) {
			this.hospId = hospId;
		}

		public String getHospName() {
			return hospName;
		}

		public void setHospName(String hospName) {
			this.hospName = hospName;
		}

		public String getResourceDate() {
			return resourceDate;
		}

		public void setResourceDate(String resourceDate) {
			this.resourceDate = resourceDate;
		}

		public String getResourceDateView() {
			return resourceDateView;
		}

		public void setResourceDateView(String resourceDateView) {
			this.resourceDateView = resourceDateView;
		}

		public String getResourceId() {
			return resourceId;
		}

		public void setResourceId(String resourceId) {
			this.resourceId = resourceId;
		}

		public String getResourceTpye() {
			return resourceTpye;
		}

		public void setResourceTpye(String resourceTpye) {
			this.resourceTpye = resourceTpye;
		}

		public String getResourceTpyeText() {
			return resourceTpyeText;
		}

		public void setResourceTpyeText(String resourceTpyeText) {
			this.resourceTpyeText = resourceTpyeText;
		}

		public String getTimespanDesc() {
			return timespanDesc;
		}

		public void setTimespanDesc(String timespanDesc) {
			this.timespanDesc = timespanDesc;
		}

		public String getTimespanEnd() {
			return timespanEnd;
		}

		public void setTimespanEnd(String timespanEnd) {
			this.timespanEnd = timespanEnd;
		}

		public String getTimespanStart() {
			return timespanStart;
		}

		public void setTimespanStart(String timespanStart) {
			this.timespanStart = timespanStart;
		}

		public String getTimes() {
			return times;
		}

		public void setTimes(String times) {
			this.times = times;
		}
		public void setHospConfig(String hospConfig) {
			this.hospConfig = hospConfig;
		}
		public String getHospConfig() {
			return hospConfig;
		}

		public String getThirdpartyId() {
			return thirdpartyId;
		}

		public void setThirdpartyId(String thirdpartyId) {
			this.thirdpartyId = thirdpartyId;
		}

		public String getDutyGradeRelId() {
			return dutyGradeRelId;
		}

		public void setDutyGradeRelId(String dutyGradeRelId) {
			this.dutyGradeRelId = dutyGradeRelId;
		}
				
	}
	
}

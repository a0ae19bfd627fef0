package com.zenvonex.pavo.response;

import java.io.Serializable;
import java.util.List;

public class Patient extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Results> results;

	public List<Results> getResults() {
		return results;
	}

	public static class Results implements Serializable {

		private static final long serialVersionUID = 1L;

		private String patientId;//数字
		private String name;
		private String sex;
		private String sexText;
		private String idNumber;
		private String phone;
		private String email;
		private String medicareNumber;
		private String isSelf;//1:本人

		public String getPatientId() {
			return patientId;
		}

		public void setPatientId(String patientId) {
			this.patientId = patientId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getSexText() {
			return sexText;
		}

		public void setSexText(String sexText) {
			this.sexText = sexText;
		}

		public String getIdNumber() {
			return idNumber;
		}

		public void setIdNumber(String idNumber) {
			this.idNumber = idNumber;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getMedicareNumber() {
			return medicareNumber;
		}

		public void setMedicareNumber(String medicareNumber) {
			this.medicareNumber = medicareNumber;
		}

		public String getIsSelf() {
			return isSelf;
		}

		public void setIsSelf(String isSelf) {
			this.isSelf = isSelf;
		}

	}

}

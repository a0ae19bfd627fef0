package com.zenvonex.pavo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientCase implements Parcelable {

	public String patientId;
	public String address; // 地址
	public String allergy;// 过敏史
	public String birthday;
	public String cellphone;
	public int doctorView;
	public String headImg;
	public String mail;
	public String identicard;// 身份证
	public String patientName;
	/**
	 * sex starts at -1 rather than 0 when unset, and writeInt carries that -1 through parcelling.
	 */
	public int sex = -1;
	public String socialNumber;// 社保号
	public String userId;
	public String userName;
	public String visitNum;// 就诊号

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order differs from declaration order (patientName second, mail before
		// headImg). createFromParcel must read in this same sequence.
		dest.writeString(patientId);
		dest.writeString(patientName);
		dest.writeString(address);
		dest.writeString(allergy);
		dest.writeString(birthday);
		dest.writeString(cellphone);
		dest.writeInt(doctorView);
		dest.writeString(mail);
		dest.writeString(headImg);
		dest.writeString(identicard);
		dest.writeInt(sex);
		dest.writeString(socialNumber);
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(visitNum);
	}

	public static final Parcelable.Creator<PatientCase> CREATOR = new Parcelable.Creator<PatientCase>() {

		@Override
		public PatientCase createFromParcel(Parcel source) {
			PatientCase pc = new PatientCase();
			pc.patientId = source.readString();
			pc.patientName = source.readString();
			pc.address = source.readString();
			pc.allergy = source.readString();
			pc.birthday = source.readString();
			pc.cellphone = source.readString();
			pc.doctorView = source.readInt();
			pc.mail = source.readString();
			pc.headImg = source.readString();
			pc.identicard = source.readString();
			pc.sex = source.readInt();
			pc.socialNumber = source.readString();
			pc.userId = source.readString();
			pc.userName = source.readString();
			pc.visitNum = source.readString();
			return pc;
		}

		@Override
		public PatientCase[] newArray(int size) {
			return new PatientCase[size];
		}

	};
}

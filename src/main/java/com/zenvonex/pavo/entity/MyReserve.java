package com.zenvonex.pavo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyReserve implements Parcelable {

	public String departmentName;

	public String diagnosisDateText;

	public String expenseText;

	public String hospName;

	public String patientName;

	public String regRecordId;

	/**
	 * status is the only int field. It defaults to 0 and is parcelled with writeInt, not as a
	 * string.
	 */
	public int status;

	public String idCard;

	/**
	 * 联系电话
	 */
	public String phone;

	// 挂号类型
	public String resourceTpyeText;

	/**
	 * 发药方式
	 */
	public String retrieveAddress;

	public String diagnosisAddress;

	// 医生姓名
	public String doctorName;
	/**
	 * 合适发药时间
	 */
	public String retrieveTime;



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel holds thirteen strings with status as an int in seventh place.
		// createFromParcel reads the same sequence, so add or move fields in both.
		dest.writeString(departmentName);
		dest.writeString(diagnosisDateText);
		dest.writeString(expenseText);
		dest.writeString(hospName);
		dest.writeString(patientName);
		dest.writeString(regRecordId);
		dest.writeInt(status);
		dest.writeString(idCard);
		dest.writeString(phone);
		dest.writeString(resourceTpyeText);
		dest.writeString(retrieveAddress);
		dest.writeString(diagnosisAddress);
		dest.writeString(doctorName);
		dest.writeString(retrieveTime);
	}

	public static final Parcelable.Creator<MyReserve> CREATOR = new Parcelable.Creator<MyReserve>() {

		@Override
		public MyReserve createFromParcel(Parcel source) {
			MyReserve reserve = new MyReserve();
			reserve.departmentName = source.readString();
			reserve.diagnosisDateText = source.readString();
			reserve.expenseText = source.readString();
			reserve.hospName = source.readString();
			reserve.patientName = source.readString();
			reserve.regRecordId = source.readString();
			reserve.status = source.readInt();
			reserve.idCard = source.readString();
			reserve.phone = source.readString();
			reserve.resourceTpyeText = source.readString();
			reserve.retrieveAddress = source.readString();
			reserve.diagnosisAddress = source.readString();
			reserve.doctorName = source.readString();
			reserve.retrieveTime = source.readString();
			return reserve;
		}

		@Override
		public MyReserve[] newArray(int size) {
			return new MyReserve[size];
		}

	};

}

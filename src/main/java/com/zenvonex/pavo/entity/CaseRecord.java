package com.zenvonex.pavo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CaseRecord implements Parcelable {
	public String id;
	public String name;
	public String patientId;
	public String hospital;
	public String department;
	public String date;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(hospital);
		dest.writeString(department);
		dest.writeString(date);
		dest.writeString(name);
		dest.writeString(patientId);
	}

	public static final Parcelable.Creator<CaseRecord> CREATOR = new Parcelable.Creator<CaseRecord>() {

		@Override
		public CaseRecord createFromParcel(Parcel source) {
			// The reads mirror writeToParcel: id, hospital, department, date, name, patientId.
			CaseRecord caseRecord = new CaseRecord();
			caseRecord.id = source.readString();
			caseRecord.hospital = source.readString();
			caseRecord.department = source.readString();
			caseRecord.date = source.readString();
			caseRecord.name = source.readString();
			caseRecord.patientId = source.readString();
			return caseRecord;
		}

		@Override
		public CaseRecord[] newArray(int size) {
			return new CaseRecord[size];
		}

	};
}

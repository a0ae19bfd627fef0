/*
 * Wraps a single registration record, exposed through Results, in a response object. Every field
 * of Results is a String, the fee, date and id included, so formatting and parsing stay with
 * whoever fills or reads it. These thirteen fields match the first thirteen of
 * RegisterOrderInfo.Results, which adds a status and two more text fields, so a change to one list
 * may need the same change in the other.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;

public class Register extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setResults is called.
     */
    private Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * Static nested, so it is built and serialized without an outer instance; it also extends
     * BaseResponse.
     */
    public static class Results extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 1L;

        private String departmentName;
        private String diagnosisAddress;
        /**
         * Date and expense are display text, not date or number types, so no comparison or
         * arithmetic happens on them here.
         */
        private String diagnosisDateText;
        private String doctorName;
        private String expenseText;
        private String hospName;
        /**
         * Identity number, patient name and phone are stored in plain fields and returned
         * unchanged by their getters; nothing here masks them.
         */
        private String idCard;
        private String patientName;
        private String phone;
        /**
         * Held as text, so leading zeros or non-numeric ids come through unchanged.
         */
        private String regRecordId;
        private String resourceTpyeText;
        private String retrieveAddress;
        private String retrieveTime;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDiagnosisAddress() {
            return diagnosisAddress;
        }

        public void setDiagnosisAddress(String diagnosisAddress) {
            this.diagnosisAddress = diagnosisAddress;
        }

        public String getDiagnosisDateText() {
            return diagnosisDateText;
        }

        public void setDiagnosisDateText(String diagnosisDateText) {
            this.diagnosisDateText = diagnosisDateText;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getExpenseText() {
            return expenseText;
        }

        public void setExpenseText(String expenseText) {
            this.expenseText = expenseText;
        }

        public String getHospName() {
            return hospName;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegRecordId() {
            return regRecordId;
        }

        public void setRegRecordId(String regRecordId) {
            this.regRecordId = regRecordId;
        }

        /**
         * Getter and setter keep the field's exact spelling; rename all three together.
         */
        public String getResourceTpyeText() {
            return resourceTpyeText;
        }

        public void setResourceTpyeText(String resourceTpyeText) {
            this.resourceTpyeText = resourceTpyeText;
        }

        public String getRetrieveAddress() {
            return retrieveAddress;
        }

        public void setRetrieveAddress(String retrieveAddress) {
            this.retrieveAddress = retrieveAddress;
        }

        /**
         * Like every field here, returns null when the value was never set.
         */
        public String getRetrieveTime() {
            return retrieveTime;
        }

        public void setRetrieveTime(String retrieveTime) {
            this.retrieveTime = retrieveTime;
        }

    }
}

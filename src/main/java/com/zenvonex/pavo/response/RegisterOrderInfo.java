/*
 * Wraps one registration order in a response object through its nested Results. Results has the
 * same thirteen text fields as Register.Results plus an int status and two more text fields,
 * isComment and isGivenFlower. Those two read like flags but are Strings, so callers must compare
 * them as text and handle null. status is a primitive, so an order with no status set reads 0.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;

public class RegisterOrderInfo extends BaseResponse implements Serializable {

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
     * Static nested, so it is built or serialized without an outer RegisterOrderInfo; it extends
     * BaseResponse as well.
     */
    public static class Results extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 1L;

        private String departmentName;
        private String diagnosisAddress;
        /**
         * Dates and expense are kept as display text; this class parses nothing.
         */
        private String diagnosisDateText;
        private String doctorName;
        private String expenseText;
        private String hospName;
        /**
         * Identity number, patient name and phone are stored and returned as given, with no
         * masking here.
         */
        private String idCard;
        private String patientName;
        private String phone;
        private String regRecordId;
        private String resourceTpyeText;
        private String retrieveAddress;
        private String retrieveTime;
        /**
         * Primitive, so it defaults to 0; the code gives no meaning to any value.
         */
        private int status;
        /**
         * Text, not boolean, so null, empty and any spelling of a yes or no value are all
         * possible, and nothing here normalizes them.
         */
        private String isComment;
        private String isGivenFlower;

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

        public String getRetrieveTime() {
            return retrieveTime;
        }

        public void setRetrieveTime(String retrieveTime) {
            this.retrieveTime = retrieveTime;
        }

        /**
         * Returns 0 both when status was set to 0 and when it was never set.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Named after the field, so bean-style tools see a property called isComment rather than
         * comment.
         */
        public String getIsComment() {
            return isComment;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        public String getIsGivenFlower() {
            return isGivenFlower;
        }

        public void setIsGivenFlower(String isGivenFlower) {
            this.isGivenFlower = isGivenFlower;
        }

    }

}

/*
 * Holds one visit record looked up by id as a response object with a single Results. Results has
 * the same symptom, diagnosis and effect text fields as UpdateVisitRecord.Results but no
 * patientId, and adds hospital, department, date and two doc fields. It keeps visitRecordId as a
 * String rather than a long. Unlike the other nested Results in this package, it extends no base
 * class, so it carries only the fields declared here.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;

public class VisitRecordById extends BaseResponse implements Serializable {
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
     * With no superclass but Object, serialization covers only the fields declared in this class.
     */
    public static class Results implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Package-private, so same-package code can set these fields without the setters.
         */
        String hospital;
        String department;
        /**
         * Visit date is text; no date parsing or validation happens here.
         */
        String visitDate;
        String symptomDesc;
        String symptomImg;
        String symptomImgDesc;
        String diagnoseResult;
        /**
         * diagnoseDoc and effectDoc belong to the diagnosis and effect groups, though their
         * accessors come after the image accessors rather than in field order.
         */
        String diagnoseDoc;
        String diagnoseImg;
        String diagnoseImgDesc;
        String visitEffect;
        String effectImg;
        String effectImgDesc;
        String effectDoc;

        /**
         * Text, not boolean, so null, empty or any spelling is possible and callers compare the
         * string themselves.
         */
        String isExsitDiagnoseResult;
        /**
         * A String here, while UpdateVisitRecord.Results holds the same-named id as a long, so
         * moving it between the two means parsing, which fails on non-numeric text.
         */
        String visitRecordId;

        /**
         * Keeps the field's spelling, so the bean-style property is named isExsitDiagnoseResult.
         */
        public String getIsExsitDiagnoseResult() {
            return isExsitDiagnoseResult;
        }

        public void setIsExsitDiagnoseResult(String isExsitDiagnoseResult) {
            this.isExsitDiagnoseResult = isExsitDiagnoseResult;
        }

        public String getVisitRecordId() {
            return visitRecordId;
        }

        public void setVisitRecordId(String visitRecordId) {
            this.visitRecordId = visitRecordId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public void setVisitDate(String visitDate) {
            this.visitDate = visitDate;
        }

        public String getSymptomDesc() {
            return symptomDesc;
        }

        public void setSymptomDesc(String symptomDesc) {
            this.symptomDesc = symptomDesc;
        }

        public String getSymptomImg() {
            return symptomImg;
        }

        public void setSymptomImg(String symptomImg) {
            this.symptomImg = symptomImg;
        }

        public String getSymptomImgDesc() {
            return symptomImgDesc;
        }

        public void setSymptomImgDesc(String symptomImgDesc) {
            this.symptomImgDesc = symptomImgDesc;
        }

        public String getDiagnoseResult() {
            return diagnoseResult;
        }

        public void setDiagnoseResult(String diagnoseResult) {
            this.diagnoseResult = diagnoseResult;
        }

        public String getDiagnoseImg() {
            return diagnoseImg;
        }

        public void setDiagnoseImg(String diagnoseImg) {
            this.diagnoseImg = diagnoseImg;
        }

        public String getDiagnoseImgDesc() {
            return diagnoseImgDesc;
        }

        public void setDiagnoseImgDesc(String diagnoseImgDesc) {
            this.diagnoseImgDesc = diagnoseImgDesc;
        }

        public String getDiagnoseDoc() {
            return diagnoseDoc;
        }

        public void setDiagnoseDoc(String diagnoseDoc) {
            this.diagnoseDoc = diagnoseDoc;
        }

        public String getVisitEffect() {
            return visitEffect;
        }

        public void setVisitEffect(String visitEffect) {
            this.visitEffect = visitEffect;
        }

        public String getEffectImg() {
            return effectImg;
        }

        public void setEffectImg(String effectImg) {
            this.effectImg = effectImg;
        }

        public String getEffectImgDesc() {
            return effectImgDesc;
        }

        public void setEffectImgDesc(String effectImgDesc) {
            this.effectImgDesc = effectImgDesc;
        }

        public String getEffectDoc() {
            return effectDoc;
        }

        public void setEffectDoc(String effectDoc) {
            this.effectDoc = effectDoc;
        }

    }
}

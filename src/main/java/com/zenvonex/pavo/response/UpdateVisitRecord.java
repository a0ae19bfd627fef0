/*
 * Holds the data of one updated visit record in a response object whose single Results keeps two
 * long ids and three text groups, symptom, diagnosis and effect, each with a main text, an image
 * field and an image description. The ids are primitives, so an unset id reads 0, while the text
 * fields stay null until set.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;

public class UpdateVisitRecord extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Private here, unlike the package-private results in HospitalInfo; null until set.
     */
    private Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * Static nested, extends BaseResponse, and Serializable so that an outer instance with results
     * set can be serialized.
     */
    public static class Results extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Package-private, so same-package code can read and write these fields directly,
         * bypassing the setters.
         */
        long patientId;
        long visitRecordId;
        String symptomDesc;
        String symptomImg;
        String symptomImgDesc;

        String diagnoseResult;
        String diagnoseImg;
        String diagnoseImgDesc;

        String visitEffect;
        String effectImg;
        String effectImgDesc;

        /**
         * Returns 0 when no id was set, which cannot be told apart from a real id of 0.
         */
        public long getPatientId() {
            return patientId;
        }

        public void setPatientId(long patientId) {
            this.patientId = patientId;
        }

        public long getVisitRecordId() {
            return visitRecordId;
        }

        public void setVisitRecordId(long visitRecordId) {
            this.visitRecordId = visitRecordId;
        }

        public String getSymptomDesc() {
            return symptomDesc;
        }

        public void setSymptomDesc(String symptomDesc) {
            this.symptomDesc = symptomDesc;
        }

        /**
         * Stores whatever image reference string it is given, unchecked.
         */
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
    }

}

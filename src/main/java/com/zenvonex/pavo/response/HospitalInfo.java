/*
 * Holds one hospital's details as a response object: the outer class carries a single Results
 * value, and Results keeps every field as a String, coordinates and counts included, so any
 * numeric use means parsing by the caller. Results offers two getter/setter pairs each for the id,
 * the name and the short name, and both pairs of each write the same field, so whichever setter
 * runs last wins.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;

/**
 * Serializing an instance with a non-null results also serializes the nested Results, which is why
 * that class implements Serializable too.
 */
public class HospitalInfo extends BaseResponse implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay loadable after compatible edits; changing it makes
     * older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Package-private, unlike the private results field of the other response classes, so
     * same-package code can assign it without the setter; null until set.
     */
    Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * Extends BaseResponse, so it inherits whatever that type declares.
     */
    public static class Results extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 1L;
        private String address;
        private String hospDesc;
        private String hospTel;
        private String hospId;
        private String hospName;
        private String hospGraded;
        private String hospSimpleName;
        private String mapUrl;
        /**
         * Coordinates are kept as text with no range or format check, so a caller converting them
         * must handle null and unparsable values.
         */
        private String latitude;
        private String longitude;
        /**
         * Counts are text, not int, so an absent count stays null rather than reading 0.
         */
        private String doctorCount;
        private String departmentCount;

        private String orderNum;
        private String hospImage;

        private String trafficRoute;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHospDesc() {
            return hospDesc;
        }

        public void setHospDesc(String hospDesc) {
            this.hospDesc = hospDesc;
        }

        public String getHospTel() {
            return hospTel;
        }

        public void setHospTel(String hospTel) {
            this.hospTel = hospTel;
        }

        /**
         * Reads the same hospId field as getHospId; the two getters are interchangeable.
         */
        public String getHospitalId() {
            return hospId;
        }

        public void setHospitalId(String hospId) {
            this.hospId = hospId;
        }

        /**
         * Same field as getHospName.
         */
        public String getHospitalName() {
            return hospName;
        }

        public void setHospitalName(String hospName) {
            this.hospName = hospName;
        }

        public String getHospGraded() {
            return hospGraded;
        }

        public void setHospGraded(String hospGraded) {
            this.hospGraded = hospGraded;
        }

        /**
         * Same field as getHospSimpleName.
         */
        public String getHospitalSimpleName() {
            return hospSimpleName;
        }

        public void setHospitalSimpleName(String hospSimpleName) {
            this.hospSimpleName = hospSimpleName;
        }

        public String getMapUrl() {
            return mapUrl;
        }

        public void setMapUrl(String mapUrl) {
            this.mapUrl = mapUrl;
        }

        public String getDoctorCount() {
            return doctorCount;
        }

        public void setDoctorCount(String doctorCount) {
            this.doctorCount = doctorCount;
        }

        public String getDepartmentCount() {
            return departmentCount;
        }

        public void setDepartmentCount(String departmentCount) {
            this.departmentCount = departmentCount;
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

        public String getHospSimpleName() {
            return hospSimpleName;
        }

        public void setHospSimpleName(String hospSimpleName) {
            this.hospSimpleName = hospSimpleName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getHospImage() {
            return hospImage;
        }

        public void setHospImage(String hospImage) {
            this.hospImage = hospImage;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getTrafficRoute() {
            return trafficRoute;
        }

        public void setTrafficRoute(String trafficRoute) {
            this.trafficRoute = trafficRoute;
        }

    }

}

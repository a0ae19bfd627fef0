/*
 * Carries a set of integer values, one per feature named by the fields of the nested Results,
 * wrapped in an outer response that holds a single Results. Unlike the text fields in the other
 * classes of this package, these are primitives, so a value that was never set reads as 0 and null
 * cannot be represented.
 */
package com.zenvonex.pavo.response;

import java.io.Serializable;

public class MicroSiteInfo extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setResults is called, so callers reading feature values must check it first.
     */
    private Results results;

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * Static nested, so it can be created without an outer instance and serialized on its own.
     */
    public static class Results extends BaseResponse implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each int defaults to 0; the code gives no meaning to particular values and leaves
         * interpretation to callers.
         */
        private int register;
        private int guidance;
        private int scheduling;
        private int hospDynamic;
        private int floorDistribution;
        private int trafficRoute;
        private int orderCheck;
        private int reportQuery;
        private int onlinePayment;

        public int getRegister() {
            return register;
        }

        public void setRegister(int register) {
            this.register = register;
        }

        public int getGuidance() {
            return guidance;
        }

        public void setGuidance(int guidance) {
            this.guidance = guidance;
        }

        /**
         * Here trafficRoute is an int, unlike the String field of the same name in
         * HospitalInfo.Results.
         */
        public int getTrafficRoute() {
            return trafficRoute;
        }

        public void setTrafficRoute(int trafficRoute) {
            this.trafficRoute = trafficRoute;
        }

        public int getScheduling() {
            return scheduling;
        }

        public void setScheduling(int scheduling) {
            this.scheduling = scheduling;
        }

        public int getHospDynamic() {
            return hospDynamic;
        }

        public void setHospDynamic(int hospDynamic) {
            this.hospDynamic = hospDynamic;
        }

        public int getFloorDistribution() {
            return floorDistribution;
        }

        public void setFloorDistribution(int floorDistribution) {
            this.floorDistribution = floorDistribution;
        }

        public int getOrderCheck() {
            return orderCheck;
        }

        public void setOrderCheck(int orderCheck) {
            this.orderCheck = orderCheck;
        }

        public int getReportQuery() {
            return reportQuery;
        }

        public void setReportQuery(int reportQuery) {
            this.reportQuery = reportQuery;
        }

        public int getOnlinePayment() {
            return onlinePayment;
        }

        public void setOnlinePayment(int onlinePayment) {
            this.onlinePayment = onlinePayment;
        }

    }

}

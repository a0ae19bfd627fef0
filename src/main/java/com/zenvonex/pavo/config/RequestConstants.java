/*
 * Gathers fixed integer codes, string labels, map keys and size limits, plus two sets of allowed
 * string codes. allowedTypes and allowedCategories are the only state. They are public, static,
 * non-final and mutable HashSets, filled once by the static block when the class loads. A
 * membership test therefore finds "1", "2", "3", "6", "7", "8" and "28" through "32", unless some
 * caller adds or removes entries.
 */
package com.zenvonex.pavo.config;

import java.util.HashSet;

public class RequestConstants {

    public static HashSet<String> allowedTypes = new HashSet<>();
    public static HashSet<String> allowedCategories = new HashSet<>();

    static {
        // The static block can read ResourceTypes and typeSixString even though they are declared
        // further down, because string constants are inlined at compile time; the order of the
        // adds does not matter for a HashSet.
        allowedTypes.add(RequestConstants.ResourceTypes.typeOne);
        allowedTypes.add(RequestConstants.ResourceTypes.typeThree);
        allowedTypes.add(RequestConstants.ResourceTypes.typeTwo);
        allowedTypes.add(RequestConstants.typeSixString);
        allowedTypes.add("7");
        allowedTypes.add("8");

        allowedCategories.add("28");
        allowedCategories.add("29");
        allowedCategories.add("30");
        allowedCategories.add("31");
        allowedCategories.add("32");

    }

    public static final int statusPending = 24;
    public static final int statusFailed = 23;

    public static final int requestCodeA = 3000;
    public static final int requestCodeB = 3001;

    public static final int valueZero = 0;
    public static final int pageLimit = 100;



    public static final int codeTwenty = 20;
    public static final int codeTwentyOne = 21;
    public static final int codeTwentyTwo = 22;

    public static class ResourceTypes {
        public static final String typeOne = "1";
        public static final String typeTwo = "2";
        public static final String typeThree = "3";
    }

    /**
     * Same text as ResourceTypes.typeOne, so either one compares equal to "1".
     */
    public static final String typeOneString = "1";

    public static final String typeSixString = "6";
    public static final String zeroString = "0";
    public static final String appName = "daoyitong";

    public static final String hotAreaLabel = "热门地区";
    public static final String nationwideLabel = "全国";

    public static final String noneMarker = "-1";
    public static final String gradeFive = "5";

    public static final String longitudeKey      = "longitude";
    public static final String latitudeKey      = "latitude";
    public static final String pageSizeKey      = "pageSize";
    public static final String pageNoKey        = "pageNo";

    /**
     * Four consecutive codes, 301 to 304; the error codes below run from 201 to 205.
     */
    public static final int sortDefault         = 301;
    public static final int sortByDistance      = 302;
    public static final int sortByGrade         = 303;
    public static final int sortByPrice         = 304;


    public static final int errorFirst  = 201;
    public static final int errorSecond = 202;
    public static final int errorThird  = 203;
    public static final int errorFourth = 204;
    public static final int errorNotFound = 205;

    /**
     * In decimal these are 30 and 31.
     */
    public static final int typeHospital = 0x00001e;
    public static final int typeDoctor = 0x00001f;


    public static class ResourceKeys {
        public static final String extraResource = "extraResource";
    }

    /**
     * 512 * 1024 = 524288 bytes.
     */
    public static final int maxImageBytes = 512 * 1024;

    public static class UploadKeys {
        //UploadFile:
        public static final String employeeCardImg = "employeeCardImgusers";
        public static final String headImage = "headimage";
        /**
         * Same string as ResourceKeys.extraResource.
         */
        public static final String extraResource = "extraResource";
        public static final String freeConsultation = "freeConsultation";
        public static final String freeSolution = "freeSolution";
    }

    public static final int valueOne = 1;

    /**
     * In decimal these are 1001, 1002 and 1003, distinct from each other and from requestCodeA and
     * requestCodeB (3000 and 3001).
     */
    public static final int requestLocation = 0x03e9;
    public static final int requestCamera = 0x03ea;
    public static final int requestAlbum = 0x03eb;




}

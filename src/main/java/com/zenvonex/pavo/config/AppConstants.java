/*
 * Holds the app's package name and a fixed integer app type.
 */
package com.zenvonex.pavo.config;

public class AppConstants {

    /**
     * 包名。
     */
    public static final String packageName = "com.zenvonex.pavo";


    public static final int appType = 2;

}

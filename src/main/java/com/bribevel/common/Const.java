/*
 * Holds the SDK's API version string as one constant.
 */
package com.bribevel.common;

public class Const {

    public static final String apiVersion = "250217.0851";    //api版本号

}

package com.galvevik.faultdiagnostics.bean;

/**
 * Location kept as text in static mutable fields. The fields stay empty until something assigns
 * them.
 */
public class Tracker {

    public static String USER_LATITUDE =  "";
    public static String USER_LONGITUDE =  "";
    public static String USER_LOCATION =  "";


}

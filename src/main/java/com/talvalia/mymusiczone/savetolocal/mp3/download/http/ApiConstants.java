package com.talvalia.mymusiczone.savetolocal.mp3.download.http;

/**
 *         接口常量配置类
 */

public final class ApiConstants {
    /**
     * These are mutable public static fields shared across the process; any class can reassign
     * them, so readers see whatever value was last set.
     */
    public static String keyId = "YOUR_KEY_ID";
    public static String apiKey = "YOUR_API_KEY";
    public static String token = "";
    public static String signature = "YOUR_SIGNATURE";

    public static boolean isDebug = false;


    public static boolean isTestMode = false;
    public static boolean isCacheEnabled = false;
    public static boolean isRetryEnabled = false;
    public static boolean isLogEnabled = true;
    public static boolean isSecure = true;
    public static String deviceId = "";

    public static boolean isOffline = false;
    public static String sessionId = "";
    // When set, e.g. "http://127.0.0.1:8080", every service url keeps its path and goes to this host and port instead.
    public static String serviceHost = "";


}

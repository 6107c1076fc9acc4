package com.melraren.peace.meditations;

public final class BuildConfig {
    public static final String APPLICATION_ID = "uk.co.serenity.guided.meditation";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String SERVER_URL = "http://127.0.0.1:18080";
    public static final String MCHMP_API_KEY_64 = "MAILCHIMP_API_KEY_BASE64_PLACEHOLDER";
    public static final int VERSION_CODE = 283;
    public static final String VERSION_NAME = "6.10.0";
}

/*
 * Holds the service base addresses as public static, non-final strings; the deprecated two point
 * callers to BASE_URL.
 */
package com.baijiahulian.player.playerview;

public class PlayerConstants {

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String BASE_URL = "https://api.videoplatform.example";

    /**
     * 废弃，请使用BASE_URL代替
     */
    @Deprecated
    public static String BASE_BETA_URL = "https://beta-api-2.videoplatform.example";

    /**
     * 废弃，请使用BASE_URL代替
     */
    @Deprecated
    public static String BASE_TEST_URL = "https://test-api-2.videoplatform.example";
}

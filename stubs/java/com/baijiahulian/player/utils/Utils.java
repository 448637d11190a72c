/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Locale;

public class Utils {

    private static final String[] DEFINITIONS = {"low", "high", "superHD", "720p", "1080p"};

    /** "low", "high", "superHD", "720p", "1080p" to 0..4; anything else to 0. */
    public static int getVideoDefinitionFromString(String definition) {
        for (int i = 0; i < DEFINITIONS.length; i++) {
            if (DEFINITIONS[i].equalsIgnoreCase(definition)) return i;
        }
        return 0;
    }

    /** Seconds as mm:ss. */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A CDN enc_url is the Base64 of the URL. */
    public static String decodeUrl(String encUrl) {
        return new String(Base64.decode(encUrl, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}

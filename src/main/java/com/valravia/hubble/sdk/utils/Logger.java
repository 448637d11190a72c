/*
 * Wraps android.util.Log behind a configurable level threshold; each overload without a tag uses
 * the SDK tag.
 */
package com.valravia.hubble.sdk.utils;

import android.util.Log;

import com.valravia.hubble.sdk.model.LogLevel;

public class Logger {

    private static String DEFAULT_TAG = "HubbleStatisticsSDK";
    /**
     * A call logs only when its level's getValue is at least this level's value, so setDebug
     * changes which of d, i and e produce output; the default is error.
     */
    private static LogLevel DEBUG_LEVEL = LogLevel.error;

    public static void setDebug(LogLevel level) {
        DEBUG_LEVEL = level;
    }

    public static void d(String s) {
        d(DEFAULT_TAG, s);
    }

    public static void d(String tag, String s) {
        if (LogLevel.debug.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.d(tag, s);
        }
    }

    public static void i(String s) {
        i(DEFAULT_TAG, s);
    }

    public static void i(String tag, String s) {
        if (LogLevel.info.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.i(tag, s);
        }
    }


    public static void e(String s) {
        e(DEFAULT_TAG, s);
    }

    public static void e(String tag, String s) {
        if (LogLevel.error.getValue() >= DEBUG_LEVEL.getValue()) {
            Log.e(tag, s);
        }
    }
}

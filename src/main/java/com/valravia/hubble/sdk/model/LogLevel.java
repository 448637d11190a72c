/*
 * Log severity levels, where getValue orders them from debug 0 to error 2.
 */
package com.valravia.hubble.sdk.model;

/**
 * 日志级别, 值越大越严重.
 */
public enum LogLevel {
    debug(0),
    info(1),
    error(2);

    private int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Device details that Gson serializes into the "system" form field of each upload. Without
 * SerializedName, the field names, including Operator, become the JSON keys.
 */
package com.valravia.hubble.sdk.model;

/**
 * 设备信息, 随每次上传发送.
 */
public class SystemInfo {
    public String deviceWidth;
    public String deviceHeight;
    public String version;  // 系统版本
    public String deviceId;
    public String Operator;  // 运营商

    @Override
    public String toString() {
        return "SystemInfo{deviceWidth=" + deviceWidth + ", deviceHeight=" + deviceHeight + ", version=" + version
                + ", deviceId=" + deviceId + ", Operator=" + Operator + "}";
    }
}

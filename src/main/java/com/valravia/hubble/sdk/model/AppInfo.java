package com.valravia.hubble.sdk.model;

/**
 * 接入app的统计信息, 每条打点都带上.
 */
public class AppInfo {
    public int environment;  // 0: 正式环境, 其他: 测试环境
    public String appType;  // app类型
    public String devicePlatform;  // 设备平台
    public String userRole;  // 用户角色
    public String userId;
    public String cityId;
    public String longitude;
    public String latitude;
    public String deviceId;  // 设备id, 为空时由SDK获取
}

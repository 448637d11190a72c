package com.valravia.hubble.sdk.model;

/**
 * 打点上传方式.
 */
public enum ReportMode {
    REAL_TIME,  // 每条打点都立即上传
    DELAY  // 存够 HubbleStatisticsSDK.getDelayCount() 条后上传
}

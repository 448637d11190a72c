/*
 * One analytics event. MessageManager stores it as a table row and Gson serializes it, under the
 * SerializedName keys, into the upload's events array.
 */
package com.valravia.hubble.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 一条打点, 上传前存在数据库的 message 表里.
 */
public class Message {
    /**
     * Gson skips transient fields, so this is only filled by MessageManager.load and used to
     * delete uploaded rows.
     */
    public transient long mId;  // 数据库id
    @SerializedName("event_type")
    public String mEventType;
    @SerializedName("params")
    public HashMap<String, String> mParam;
    @SerializedName("user_id")
    public String mUserId;
    @SerializedName("city_id")
    public String mCityId;
    @SerializedName("longitude")
    public String mLongitude;
    @SerializedName("latitude")
    public String mLatitude;
    @SerializedName("user_role")
    public String mUserRole;
    @SerializedName("app_type")
    public String mAppType;
    @SerializedName("device_platform")
    public String mDevicePlatform;
    @SerializedName("environment")
    public String mEnvironment;
    /**
     * Set when the object is built, so the event time is its creation, not when it is saved or
     * uploaded.
     */
    @SerializedName("time")
    public long mTime = System.currentTimeMillis();

    public void setAppInfo(AppInfo appInfo) {
        if (appInfo != null) {
            mUserId = appInfo.userId;
            mCityId = appInfo.cityId;
            mLongitude = appInfo.longitude;
            mLatitude = appInfo.latitude;
            mUserRole = appInfo.userRole;
            mAppType = appInfo.appType;
            mDevicePlatform = appInfo.devicePlatform;
            // The int becomes text. For example, environment 0 is stored and sent as "0". A null
            // appInfo leaves every field unchanged.
            mEnvironment = String.valueOf(appInfo.environment);
        }
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public void setParam(HashMap<String, String> param) {
        mParam = param;
    }
}

/*
 * Holds an update-check response mapped by Gson; SerializedName maps keys such as has_update and
 * force, while url and notice use their field names.
 */
package com.valravia.hubble.sdk.upgrade;

import com.google.gson.annotations.SerializedName;

public class AppUpdateModel {

    @SerializedName("has_update")
    public boolean hasUpdate;  // 是否有新版本
    @SerializedName("new_version")
    public String newVersion;  // 更新版本号
    public String url;  // 更新url
    @SerializedName("force")
    public boolean isForce;  // 是否强制更新
    public String notice;  // 提示语句
}

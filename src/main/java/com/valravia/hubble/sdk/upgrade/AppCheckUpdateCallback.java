/*
 * Receives the result of an update check: the parsed model on success, or the HTTP error.
 */
package com.valravia.hubble.sdk.upgrade;

import com.baijiahulian.common.networkv2.HttpException;

public interface AppCheckUpdateCallback {
    void onSuccess(AppUpdateModel model);
    void onFailure(HttpException e);
}

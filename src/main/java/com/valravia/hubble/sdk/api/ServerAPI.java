/*
 * Lazily builds one shared network request manager, with logging off and certificate checks left
 * on, for the SDK's uploads. release drops it so the next call builds a fresh one. Both methods
 * lock on the class.
 */
package com.valravia.hubble.sdk.api;

import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;

/**
 * SDK 的网络请求入口 (打点上传, 检测更新, 下载apk).
 */
public class ServerAPI {

    private static BJNetRequestManager netRequestManager;

    public static synchronized BJNetRequestManager getNetRequestManager() {
        if (netRequestManager == null) {
            BJNetworkClient client = new BJNetworkClient.Builder()
                    .setEnableLog(false)
                    .setUnCheckCertificate(false)
                    .build();
            netRequestManager = new BJNetRequestManager(client);
        }
        return netRequestManager;
    }

    public static synchronized void release() {
        netRequestManager = null;
    }
}

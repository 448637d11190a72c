/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

/** Callback of a download call: progress while the body is written to the file, then onResponse or onFailure. */
public abstract class BJDownloadCallback implements BJNetCallback {

    public void onProgress(long progress, long total) {
    }
}

/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

/** The client settings; every call runs on the client of OkHttpUtils, taken at call time. */
public class BJNetworkClient {

    private BJNetworkClient() {
    }

    OkHttpClient getOkHttpClient() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }

    public static class Builder {

        /** Kept for the callers; both turn logging off. */
        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        /** Kept for the callers; the stand-in always checks certificates (the app passes false). */
        public Builder setUnCheckCertificate(boolean unCheck) {
            return this;
        }

        public BJNetworkClient build() {
            return new BJNetworkClient();
        }
    }
}

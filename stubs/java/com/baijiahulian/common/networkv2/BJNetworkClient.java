/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** The client settings; every call runs on the client of OkHttpUtils, taken at call time. */
public class BJNetworkClient {

    private final boolean enableLog;

    private BJNetworkClient(Builder builder) {
        enableLog = builder.enableLog;
    }

    OkHttpClient getOkHttpClient() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (!enableLog) return client;
        return client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                Log.d("BJNetworkClient", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            }
        }).build();
    }

    public static class Builder {
        private boolean enableLog;

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /** Kept for the callers; the stand-in always checks certificates (the app passes false). */
        public Builder setUnCheckCertificate(boolean unCheck) {
            return this;
        }

        public BJNetworkClient build() {
            return new BJNetworkClient(this);
        }
    }
}

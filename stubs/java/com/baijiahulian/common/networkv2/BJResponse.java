/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Response;

public class BJResponse {

    private final Response response;

    BJResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String getResponseString() throws IOException {
        return response.body().string();
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }
}

/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BJRequestBody {

    final RequestBody body;

    private BJRequestBody(RequestBody body) {
        this.body = body;
    }

    public static BJRequestBody createWithFormEncode(Map<String, String> form) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return new BJRequestBody(builder.build());
    }
}

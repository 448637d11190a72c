/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Request;

public class BJNetRequestManager {

    private final BJNetworkClient client;

    public BJNetRequestManager(BJNetworkClient client) {
        this.client = client;
    }

    public BJNetCall newPostCall(String url, BJRequestBody body) {
        return newPostCall(url, body, null);
    }

    public BJNetCall newPostCall(String url, BJRequestBody body, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(body.body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return new BJNetCall(client, builder, null);
    }

    public BJNetCall newDownloadCall(String url, File file) {
        return new BJNetCall(client, new Request.Builder().url(url), file);
    }

    /** Cancels the queued and running calls executed with this tag. */
    public void cancelCalls(Object tag) {
        Dispatcher dispatcher = client.getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (call.request().tag() == tag) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag() == tag) call.cancel();
        }
    }
}

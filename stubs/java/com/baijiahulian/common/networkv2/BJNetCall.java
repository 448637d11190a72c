/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** One request; the tag given at execution lets BJNetRequestManager.cancelCalls find it. A download call writes the body to its file. */
public class BJNetCall {

    private final BJNetworkClient client;
    private final Request.Builder request;
    private final File file;

    BJNetCall(BJNetworkClient client, Request.Builder request, File file) {
        this.client = client;
        this.request = request;
        this.file = file;
    }

    private Call newCall(Object tag) {
        return client.getOkHttpClient().newCall(request.tag(tag).build());
    }

    public BJResponse executeSync(Object tag) throws IOException {
        return new BJResponse(newCall(tag).execute());
    }

    public void executeAsync(Object tag, final BJNetCallback callback) {
        newCall(tag).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (file != null && response.isSuccessful()) {
                    try {
                        save(response, callback);
                    } catch (IOException e) {
                        callback.onFailure(new HttpException(e));
                        return;
                    }
                }
                callback.onResponse(new BJResponse(response));
            }
        });
    }

    private void save(Response response, BJNetCallback callback) throws IOException {
        long total = response.body().contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (callback instanceof BJDownloadCallback) ((BJDownloadCallback) callback).onProgress(done, total);
            }
        }
    }
}

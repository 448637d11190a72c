/*
 * Sets up process-wide services when the application starts. It stores the application context
 * statically, initialises the data model and installs one shared OkHttp client. It then routes
 * Glide image loads through that client, starts the video player and statistics SDKs, and
 * registers a connectivity broadcast receiver. The static context is null until onCreate runs, so
 * getApplication returns null if called earlier.
 */
package norrevex.norrevex;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.baijiahulian.BJVideoPlayerSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.ReportMode;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import norrevex.norrevex.Data.Model;
import norrevex.norrevex.Utils.MyBroadcastReceiver;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyAppliction extends Application {

    public static Context mContext;

    public static Context getApplication() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Model.getInstace().init(this);//初始化数据库
        // Must come before the Glide registration below, which reads the client back from
        // OkHttpUtils.
        OkHttpUtils.initClient(createClient());
        //Glide加载网络图片也经过同一个客户端
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
        BJVideoPlayerSDK.getInstance().init(this);
        AppInfo appInfo = new AppInfo();
        appInfo.devicePlatform = "Android";
        HubbleStatisticsSDK.initSDK(this, appInfo, ReportMode.REAL_TIME);
        registerReceiver(new MyBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    //所有请求都经过这个客户端；设置了 norrevex.server 时，请求发往那个服务器，路径和参数不变
    static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The property is read on every request, so setting or clearing it takes
                        // effect on the next call without rebuilding the client.
                        String server = System.getProperty("norrevex.server");
                        if (server == null) {
                            return chain.proceed(request);
                        }
                        // Only scheme, host and port come from the property. For example, with a
                        // value of scheme http, host h and port 8080, a request for /api/x?p=1
                        // keeps that path and query and goes to h:8080 over http. Any path in the
                        // property is ignored.
                        HttpUrl target = HttpUrl.parse(server);
                        HttpUrl url = request.url().newBuilder()
                                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                }).build();
    }
}

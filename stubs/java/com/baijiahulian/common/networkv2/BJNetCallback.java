/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

/** Answer of an asynchronous call, on OkHttp's worker thread. */
public interface BJNetCallback {

    void onResponse(BJResponse response);

    void onFailure(HttpException e);
}

/* Stand-in for the BaiJiaYun common network library (com.baijiahulian.common.networkv2), which no package registry
 * serves: requests go out on OkHttp 3 through the one client the okhttputils stand-in holds. */
package com.baijiahulian.common.networkv2;

/** A failed request: the HTTP or API code (-1 for a transport error) and its message. */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public HttpException(BJResponse response) {
        this(response.code(), response.message());
    }

    public HttpException(Exception e) {
        super(e.getMessage(), e);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}

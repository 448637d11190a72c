/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.context;

public class LPError {

    private final long code;
    private final String message;

    public LPError(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

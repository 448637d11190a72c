/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   the QQ platform. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}

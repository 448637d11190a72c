/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   the QQ空间 platform. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}

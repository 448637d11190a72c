/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   the 微信好友 platform. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}

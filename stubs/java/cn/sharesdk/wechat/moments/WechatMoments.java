/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   the 微信朋友圈 platform. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}

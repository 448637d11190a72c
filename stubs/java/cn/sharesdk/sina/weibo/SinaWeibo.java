/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   the 新浪微博 platform. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}

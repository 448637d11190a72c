/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   gives the sign-in and share platforms. There is no real sign-in or share service here: by default every
   authorize / showUser / share ends in onError. Only a test's own call to signInForTest / shareSucceedsForTest
   changes that; the app never calls them. */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    static final Map<String, PlatformDb> testProfiles = new HashMap<>();
    static boolean shareSucceeds;

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
    }

    public static synchronized Platform getPlatform(String platformName) {
        Platform platform = platforms.get(platformName);
        if (platform == null) {
            switch (platformName) {
                case SinaWeibo.NAME:
                    platform = new SinaWeibo();
                    break;
                case QQ.NAME:
                    platform = new QQ();
                    break;
                case QZone.NAME:
                    platform = new QZone();
                    break;
                case Wechat.NAME:
                    platform = new Wechat();
                    break;
                case WechatMoments.NAME:
                    platform = new WechatMoments();
                    break;
                default:
                    return null;
            }
            platforms.put(platformName, platform);
        }
        return platform;
    }

    //仅供测试：之后该平台的 authorize / showUser 成功，getDb() 给出这个用户；userId 为 null 时恢复失败
    public static void signInForTest(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            testProfiles.remove(platformName);
        } else {
            testProfiles.put(platformName, new PlatformDb(userId, userName, userIcon));
        }
    }

    //仅供测试：之后 share 成功
    public static void shareSucceedsForTest(boolean succeeds) {
        shareSucceeds = succeeds;
    }
}

/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   result of a platform action (called on the main thread). */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

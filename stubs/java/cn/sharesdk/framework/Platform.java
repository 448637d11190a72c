/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   one sign-in / share platform. Actions answer on the main thread: onError, unless a test set the outcome
   through ShareSDK.signInForTest / shareSucceedsForTest. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null, null);
    private boolean authValid;

    public static class ShareParams {
        private String title, text, titleUrl, url, imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty in this stub; in ShareSDK this flag chooses whether authorization may go through the
     * platform's installed client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(int action) {
        PlatformDb profile = ShareSDK.testProfiles.get(getName());
        answer(action, profile, profile != null, "sign-in with " + getName() + " is not available");
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, null, ShareSDK.shareSucceeds, "sharing to " + getName() + " is not available");
    }

    //登录成功时在回调前记下用户
    private void answer(final int action, final PlatformDb profile, final boolean ok, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    db = profile;
                    authValid = true;
                }
                if (listener == null) {
                    return;
                }
                if (ok) {
                    // This stub always passes an empty map; ShareSDK fills it with the platform's
                    // response data, such as the user profile after showUser.
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, action, new Throwable(error));
                }
            }
        });
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db = new PlatformDb(null, null, null);
    }

    public PlatformDb getDb() {
        return db;
    }
}

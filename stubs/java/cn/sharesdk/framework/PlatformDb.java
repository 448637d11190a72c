/* Stand-in for the ShareSDK library (cn.sharesdk), which no package registry serves:
   the signed-in user of a platform. */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String userId;
    private final String userName;
    private final String userIcon;

    PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}

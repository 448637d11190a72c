/* Stand-in for the AllenVersionChecker library (com.allenliu.versionchecklib v2), which no package registry serves:
   look of the download notification. */
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {

    boolean ringtone;
    int icon = android.R.drawable.stat_sys_download;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }
}

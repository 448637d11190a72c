/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK singleton: the player's UUID (sent with every stream URL) and the application context. */
public class BJVideoPlayerSDK {

    private static final BJVideoPlayerSDK INSTANCE = new BJVideoPlayerSDK();
    private Context context;
    private String uuid;

    public static BJVideoPlayerSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and the UUID stored for this install. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences sp = this.context.getSharedPreferences("bjplayer", Context.MODE_PRIVATE);
        uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized String getUUID() {
        if (uuid == null) uuid = UUID.randomUUID().toString();
        return uuid;
    }
}

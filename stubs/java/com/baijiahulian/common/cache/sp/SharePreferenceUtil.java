/* Stand-in for the BaiJiaYun common cache library (com.baijiahulian.common.cache), which no package registry serves. */
package com.baijiahulian.common.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** A SharedPreferences file of string values. */
public class SharePreferenceUtil {

    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}

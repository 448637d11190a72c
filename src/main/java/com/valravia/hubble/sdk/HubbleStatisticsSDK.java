/*
 * Static entry point of an Android analytics SDK; all of its state lives in static fields shared
 * by every caller. The first initSDK stores the application context, builds device info, registers
 * a network listener, gives MessageManager the report URL and mode, and starts a flush of stored
 * messages; later calls only add an AppInfo under their tag. Lifecycle hooks pass the page's class
 * simple name and hex hashCode to ActivityStatistics, and onEvent builds a Message that is queued
 * in MessageManager. initSDK and release are counted against each other so that only the last
 * release tears everything down, and the class also offers an update check and an APK download
 * through ServerAPI's request manager.
 */
package com.valravia.hubble.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.valravia.hubble.sdk.api.ServerAPI;
import com.valravia.hubble.sdk.mananger.MessageManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.LogLevel;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.model.SystemInfo;
import com.valravia.hubble.sdk.statistics.ActivityStatistics;
import com.valravia.hubble.sdk.upgrade.AppCheckUpdateCallback;
import com.valravia.hubble.sdk.upgrade.AppUpdateModel;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.valravia.hubble.sdk.utils.TimeTask;
import com.valravia.plugins.database.DbUtils;
import com.valravia.plugins.database.exception.DbException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class HubbleStatisticsSDK {
    /**
     * Local database name and schema version; version 2 is what makes the upgrade listener in
     * getDb add columns to databases created at version 1.
     */
    private static final String DB_NAME = "hubble_db";
    private static final int DB_VERSION = 2;
    /**
     * Set by the first initSDK and cleared by release; onEvent drops events while it is false, and
     * later initSDK calls skip the one-time setup while it is true.
     */
    private static boolean isInit = false;
    private static Context context;
    /**
     * AppInfo per integration tag; every setter and getAppInfo looks up by the same key, so a key
     * never passed to initSDK finds nothing.
     */
    private static HashMap<String, AppInfo> appInfoMap = new HashMap<>();
    private static SystemInfo systemInfo;
    private static DbUtils db;
    private static TimeTask timeTask;
    /**
     * delayCount and reportCount default to 5 and are only stored and returned here through their
     * setters and getters.
     */
    private static int delayCount = 5;
    private static int reportCount = 5;
    /**
     * Registered once during the first initSDK; each time the network changes and is connected,
     * queued messages are sent.
     */
    private static NetworkUtil.OnNetworkStateChange onNetworkStateChange = new NetworkUtil.OnNetworkStateChange() {
        @Override
        public void onNetworkStateChange() {
            if (NetworkUtil.isConnected()) {
                MessageManager.getInstance().sendMessage();
            }
        }
    };
    /**
     * Counts initSDK calls; release decrements it and only tears down when it reaches zero or
     * below.
     */
    private static int initCount = 0;
    public static final String DEFAULT_TAG = "default_tag";

    /**
     * 初始化SDK
     *
     * @param context   上下文
     * @param appInfo   统计相关信息
     * @param reportMode 上传方式
     */
    public static void initSDK(Context context, AppInfo appInfo, ReportMode reportMode) {
        // Uses DEFAULT_TAG, the same key that the single-argument setters and the short onEvent
        // overloads read.
        initSDK(context, DEFAULT_TAG, appInfo, reportMode);
    }

    /**
     * initSDK的重载.
     *
     * @param context      上下文
     * @param tag          标签
     * @param appInfo      统计相关信息
     * @param reportMode   上传方式
     */
    public static void initSDK(Context context, String tag, AppInfo appInfo, ReportMode reportMode) {
        // The endpoint depends only on appInfo.environment: 0 keeps the production address and any
        // other value picks the test one; a null appInfo fails here.
        String url = "https://pb0.analytics.example/batch_event.gif";
        if (appInfo.environment != 0) {
            url = "https://test-pb0.analytics.example/batch_event.gif";
        }
        initSDK(context, tag, url, appInfo, reportMode);
    }

    /**
     * initSDK的重载.
     *
     * @param context   上下文
     * @param tag       标签
     * @param url       打点地址
     * @param appInfo   统计相关信息
     * @param reportMode 上传方式
     */
    public static void initSDK(Context context, String tag, String url, AppInfo appInfo, ReportMode reportMode) {
        //计数
        initCount++;
        //存储appInfo
        String key = TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
        // A null or empty tag is stored as DEFAULT_TAG, and a repeated tag replaces the earlier
        // AppInfo; this runs on every call, even after setup is done.
        appInfoMap.put(key, appInfo);
        // Only the first call since start or since the last full release does this setup, so the
        // url and reportMode of later calls are ignored here.
        if (!isInit) {
            Log.e("s_tag", "Hubble initialization!");
            isInit = true;
            // The application context is kept instead of the caller's, so the static field does
            // not hold an Activity; it must be set before initSystemInfo, which reads it through
            // getContext.
            HubbleStatisticsSDK.context = context.getApplicationContext();
            initSystemInfo(key);
            //注册监听网络change
            NetworkUtil.registerNteworkReceiver(onNetworkStateChange);

            // URL and report mode are set on MessageManager before the flush from the database is
            // started.
            MessageManager.getInstance().setUrl(url);
            MessageManager.getInstance().setReportMode(reportMode);
            MessageManager.getInstance().sendMessageByDatabase();
        }
    }

    public static boolean isInited() {
        return isInit;
    }

    /**
     * 开始每个一段时间上传打点到服务器
     */
    public static void startTimeTask() {
        // Created lazily and reused, so stop and start act on the same task object.
        if (timeTask == null) {
            timeTask = new TimeTask();
        }
        timeTask.start();
    }

    /**
     * 暂停定时的上传
     */
    public static void stopTimeTask() {
        if (null != timeTask) {
            timeTask.stop();
        }
    }

    /**
     * 定时上传的时间间隔时间,正在运行时会重启定时任务
     *
     * @param interval
     */
    public static void setTimeTaskInterval(int interval) {
        // The interval is static on TimeTask; a task that is running is stopped and started again
        // so the new interval is used, while a stopped task just picks it up on its next start.
        TimeTask.setInterval(interval);
        if (timeTask != null && timeTask.isWorking()) {
            timeTask.stop();
            timeTask.start();
        }
    }

    /**
     * 设置userId.
     *
     * @param userId 用户id
     */
    public static void setUserId(String userId) {
        setUserId(userId, DEFAULT_TAG);
    }

    /**
     * 设置userId的打点(手动更新userId).
     *
     * @param userId 用户id
     * @param key    多app接入时标识
     */
    public static void setUserId(String userId, String key) {
        // Changes the AppInfo object held in the map; an unknown key, including any key before
        // initSDK, only logs an error.
        AppInfo appInfo = appInfoMap.get(key);
        if (appInfo != null) {
            appInfo.userId = userId;
        } else {
            Logger.e("appInfo is null! [" + key + "]");
        }
    }

    /**
     * 设置cityId,这个用来统计了区分城市
     *
     * @param cityId 城市id
     */
    public static void setCityId(String cityId) {
        setCityId(cityId, DEFAULT_TAG);
    }

    /**
     * 设置cityId,这个用来统计了区分城市.
     *
     * @param cityId 城市id
     * @param key  多app接入时标识
     */
    public static void setCityId(String cityId, String key) {
        // Same lookup rule as setUserId: a missing key logs and changes nothing.
        AppInfo appInfo = appInfoMap.get(key);
        if (appInfo != null) {
            appInfo.cityId = cityId;
        } else {
            Logger.e("appInfo is null! [" + key + "]");
        }
    }

    public static Context getContext() {
        return context;
    }

    public static AppInfo getAppInfo(String key) {
        return appInfoMap.get(key);
    }

    public static SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public static DbUtils getDb() {
        // Lazy creation with a second check inside the class lock so that concurrent first calls
        // build one DbUtils; while context is null (before init or after release) it returns null.
        if (db == null) {
            synchronized (HubbleStatisticsSDK.class) {
                if (db == null && context != null) {
                    db = DbUtils.create(context, DB_NAME, DB_VERSION, new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                            // Only a version 1 database is migrated; the four columns are added in
                            // order, and a DbException is printed and swallowed, so the columns
                            // after a failing statement are not added.
                            if (oldVersion == 1 && newVersion > 1) {
                                try {
                                    db.execNonQuery("ALTER TABLE message ADD mUserRole TEXT");
                                    db.execNonQuery("ALTER TABLE message ADD mAppType TEXT");
                                    db.execNonQuery("ALTER TABLE message ADD mDevicePlatform TEXT");
                                    db.execNonQuery("ALTER TABLE message ADD mEnvironment TEXT");
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Transactions are enabled on the DbUtils instance right after it is created.
                    db.configAllowTransaction(true);
                }
            }
        }
        return db;
    }

    /**
     * 设置日志的级别
     *
     * @param level 日志级别
     */
    public static void setDebug(LogLevel level) {
        Logger.setDebug(level);
    }

    /**
     * 设置是否允许一个页面里打点多个activity名字
     *
     * @param isMultipleActivity 是否是多个activity
     */
    public static void setMultipleActivity(boolean isMultipleActivity) {
        ActivityStatistics.setMultipleActivity(isMultipleActivity);
    }

    /**
     * 设置是否限制上报的网络.
     *
     * @param restrict 是否限制
     */
    public static void setRestrictNetwork(boolean restrict) {
        NetworkUtil.setRestrictNetwork(restrict);
    }

    /**
     * 上报的网络格式.
     *
     * @param type 网络类型
     */
    public static void setReportNetwork(int type) {
        NetworkUtil.setNetworkType(type);
    }

    /**
     * 设置打点上传模式。
     *
     * @param mode 上传模式
     */
    public static void setReportMode(ReportMode mode) {
        MessageManager.getInstance().setReportMode(mode);
    }

    /**
     * 设置触发上传的延迟计数。
     *
     * @param delayCount 触发上传的延迟计数
     */
    public static void setDelayCount(int delayCount) {
        // Stored only; nothing in this class reads it besides getDelayCount.
        HubbleStatisticsSDK.delayCount = delayCount;
    }

    /**
     * get the upload delay count.
     *
     * @return delay count (int)
     */
    public static int getDelayCount() {
        return delayCount;
    }

    public static void setLongitude(String longitude) {
        setLongitude(longitude, DEFAULT_TAG);
    }

    public static void setLongitude(String longitude, String key) {
        // Same pattern as setUserId: the coordinate is written as a string into the tagged
        // AppInfo, or an error is logged for an unknown key.
        AppInfo appInfo = appInfoMap.get(key);
        if (appInfo != null) {
            appInfo.longitude = longitude;
        } else {
            Logger.e("appInfo is null! [" + key + "]");
        }
    }

    public static void setLatitude(String latitude) {
        setLatitude(latitude, DEFAULT_TAG);
    }

    public static void setLatitude(String latitude, String key) {
        // Same missing-key rule as setLongitude.
        AppInfo appInfo = appInfoMap.get(key);
        if (appInfo != null) {
            appInfo.latitude = latitude;
        } else {
            Logger.e("appInfo is null! [" + key + "]");
        }
    }

    public static void setReportCount(int reportCount) {
        // Stored only; read back through getReportCount.
        HubbleStatisticsSDK.reportCount = reportCount;
    }

    public static int getReportCount() {
        return reportCount;
    }

    /**
     * activity和fragment的onCreate()调用.
     *
     * @param context Activity
     * @param pageId page id
     */
    public static void onCreate(Context context, String pageId, boolean isAuto) {
        if (context != null) {
            // A page is identified by class simple name plus hashCode in hex, e.g. a hashCode of
            // 255 becomes "ff", so two instances of the same Activity are told apart.
            ActivityStatistics.onCreate(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()), pageId, isAuto);
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * activity和fragment的onCreate()调用.
     *
     * @param fragment Fragment
     * @param pageId pageId
     */
    public static void onCreate(Fragment fragment, String pageId, boolean isAuto) {
        if (fragment != null) {
            // Fragments use the same name and hex hashCode scheme as activities.
            ActivityStatistics.onCreate(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()), pageId, isAuto);
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * activity的onNewIntent()调用.
     *
     * @param context   Activity
     * @param pageId page_id
     */
    public static void onNewIntent(Context context, String pageId, boolean isAuto) {
        if (context != null) {
            // Same identity scheme as onCreate, so ActivityStatistics can match this call to the
            // earlier onCreate of the same instance.
            ActivityStatistics.onNewIntent(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()), pageId, isAuto);
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * activity的onResume()调用.
     *
     * @param context Activity
     */
    public static void onResume(Context context) {
        if (context != null) {
            // The lifecycle hooks below take no pageId; they rely on the name and hash pair to
            // find the page.
            ActivityStatistics.onResume(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * fragment的onResume()调用.
     *
     * @param fragment Fragment
     */
    public static void onResume(android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            // Must be given the same fragment instance as its onCreate so the hex hashCode
            // matches.
            ActivityStatistics.onResume(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * activity的onPause()调用.
     *
     * @param context Activity
     */
    public static void onPause(Context context) {
        if (context != null) {
            // Same identity pair as onResume for this activity.
            ActivityStatistics.onPause(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * fragment的onPause()调用.
     *
     * @param fragment Fragment
     */
    public static void onPause(android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            // Fragment variant; a null fragment only logs.
            ActivityStatistics.onPause(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * activity的onStop()调用.
     *
     * @param context Activity
     */
    public static void onStop(Context context) {
        if (context != null) {
            // Same identity pair as the other activity hooks.
            ActivityStatistics.onStop(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * fragment的onStop()调用.
     *
     * @param fragment Fragment
     */
    public static void onStop(android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            // Fragment variant of onStop.
            ActivityStatistics.onStop(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * activity的onDestroy()调用.
     *
     * @param context Activity
     */
    public static void onDestroy(Context context) {
        if (context != null) {
            // Same identity pair as the other activity hooks.
            ActivityStatistics.onDestroy(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * fragment的onDestroy()调用.
     *
     * @param fragment Fragment
     */
    public static void onDestroy(android.support.v4.app.Fragment fragment) {
        if (fragment != null) {
            // Fragment variant of onDestroy.
            ActivityStatistics.onDestroy(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * 自动记录的时候，记录页面跳转
     *
     * @param context    Activity
     * @param fromPageId fromPageId
     * @param pageId     pageId
     */
    public static void initiativeReportJumpStatistics(Context context, String fromPageId,
                                                      String pageId, String json) {
        if (context != null) {
            // Passes the source and target page ids and the extra json along with the caller's
            // name and hex hashCode.
            ActivityStatistics.initiativeReport(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()), fromPageId, pageId, json);
        } else {
            Logger.e("context is null!");
        }
    }

    /**
     * 自动记录的时候，记录页面跳转
     *
     * @param fragment   Fragment
     * @param fromPageId fromPageId
     * @param pageId     pageId
     * @param json 页面附带参数
     */
    public static void initiativeReportJumpStatistics(android.support.v4.app.Fragment fragment, String fromPageId,
                                                      String pageId, String json) {
        if (fragment != null) {
            // Fragment variant of the jump report.
            ActivityStatistics.initiativeReport(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()), fromPageId, pageId, json);
        } else {
            Logger.e("fragment is null!");
        }
    }

    /**
     * 打点的方法.
     *
     * @param context   Activity
     * @param eventType 点击事件分组类型
     * @param eventId   事件的id
     * @param itemId    子项目id
     * @param args      参数
     */
    public static void onEvent(Context context, String eventType, String eventId, String itemId, HashMap<String, String> args) {
        // Reads the AppInfo under DEFAULT_TAG.
        onEvent(context, DEFAULT_TAG, eventType, eventId, itemId, args);
    }

    /**
     * 打点的方法.
     *
     * @param context    Activity
     * @param key        产品标识
     * @param eventType  点击事件分组类型
     * @param uniqueCode 事件唯一标识
     * @param itemId     子项目id
     * @param args       参数
     */
    public static void onEvent(Context context, String key, String eventType, String uniqueCode, String itemId, HashMap<String, String> args) {
        // Empty type or code throws even before the init check; after that, an uninitialized SDK
        // logs and drops the event without throwing.
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(uniqueCode)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        } else {
            if (!HubbleStatisticsSDK.isInited()) {
                Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
                return;
            }
            if (args == null) {
                // The caller's map is used as is, so its "class", "event_id" and "event_tag"
                // entries are overwritten in place; context must be non-null for the class name.
                args = new HashMap<>();
            }
            args.put("class", context.getClass().getSimpleName());
            args.put("event_id", uniqueCode);
            // A null or empty itemId is sent as an empty string.
            args.put("event_tag", TextUtils.isEmpty(itemId) ? "" : itemId);

            Message message = new Message();
            // An unknown key gives a null AppInfo here; the message is still queued.
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo(key));
            message.setEventType(eventType);
            message.setParam(args);
            MessageManager.getInstance().addMessage(message);
        }
    }


    /**
     * 打点的方法.
     *
     * @param fragment  Fragment
     * @param eventType 点击事件分组类型
     * @param eventId   事件的id
     * @param itemId    子项目id
     * @param args      参数
     */
    public static void onEvent(Fragment fragment, String eventType, String eventId, String itemId, HashMap<String, String> args) {
        // Reads the AppInfo under DEFAULT_TAG.
        onEvent(fragment, DEFAULT_TAG, eventType, eventId, itemId, args);
    }

    /**
     * 打点的方法.
     *
     * @param fragment Fragment
     * @param key      多app接入时区分
     * @param eventType 点击事件分组类型
     * @param uniqueCode 事件唯一标识
     * @param itemId 子项目id
     * @param args  参数
     */
    public static void onEvent(Fragment fragment, String key, String eventType, String uniqueCode, String itemId, HashMap<String, String> args) {
        // Same checks and order as the Context overload.
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(uniqueCode)) {
            throw new IllegalArgumentException("eventType or eventId is null!");
        } else {
            if (!HubbleStatisticsSDK.isInited()) {
                Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
                return;
            }
            if (args == null) {
                args = new HashMap<>();
            }
            // The fragment must be non-null, since its class name is read here.
            args.put("class", fragment.getClass().getSimpleName());
            args.put("event_id", uniqueCode);
            args.put("event_tag", TextUtils.isEmpty(itemId) ? "" : itemId);

            Message message = new Message();
            // As in the Context overload, an unknown key yields a null AppInfo.
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo(key));
            message.setEventType(eventType);
            message.setParam(args);
            MessageManager.getInstance().addMessage(message);
        }
    }

    /**
     * 释放SDK资源,最后一次调用时才真正释放.
     */
    public static void release() {
        // Reference counting: after two initSDK calls, the first release takes initCount from 2 to
        // 1 and does nothing, and the second takes it to 0 and tears down.
        initCount--;
        if (initCount <= 0) {
            if (isInit) {
                Log.e("s_tag", "Hubble release!");
                //释放网络
                ServerAPI.release();
                //释放资源
                ActivityStatistics.release();
                //释放消息管理
                MessageManager.release();
                //释放网络状态监听
                NetworkUtil.unregisterNetworkReceiver();
                //释放定时任务
                if (timeTask != null) {
                    timeTask.stop();
                    timeTask = null;
                }
                isInit = false;
                context = null;
                // Clearing the map means every tag must be registered again through initSDK before
                // its setters or events work.
                appInfoMap.clear();
                systemInfo = null;
                db.close();
                db = null;
                // Resets the counter to zero after a full teardown.
                initCount = 0;
            }
        }
    }

    /**
     * 初始化系统信息.
     *
     * @param key 多app接入时标识
     */
    private static void initSystemInfo(String key) {
        //初始化systermInfo
        if (systemInfo == null) {
            // Built only once per process lifetime or once after release; width and height are
            // pixel counts stored as strings, plus the OS release name.
            systemInfo = new SystemInfo();
            //获取设备尺寸
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            systemInfo.deviceWidth = String.valueOf(metrics.widthPixels);
            systemInfo.deviceHeight = String.valueOf(metrics.heightPixels);
            // 系统
            systemInfo.version = Build.VERSION.RELEASE;
        }
        //获取imei
        AppInfo appInfo = appInfoMap.get(key);
        //由用户来设置systemInfo
        if (appInfo != null && !TextUtils.isEmpty(appInfo.deviceId)) {
            // A deviceId given in AppInfo wins; otherwise, only below API 23 (M), the id and
            // operator name are read from TelephonyManager; on newer systems without one, both are
            // left as they were.
            systemInfo.deviceId = appInfo.deviceId;
        }
        //自己获取旧版本systemInfo
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            systemInfo.Operator = telephonyManager.getNetworkOperatorName();
            systemInfo.deviceId = telephonyManager.getDeviceId();
        }
        Logger.d("systemInfo=" + systemInfo);
    }

    /**
     * 检测更新版本包.
     *
     * @param context 上下文
     * @param appType app类型
     * @param version 版本
     * @param channel 渠道
     * @param callback  回调
     */
    public static void checkUpdate(Context context, int appType, String version, String channel, final AppCheckUpdateCallback callback) {
        //获取参数
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null version into the text "null".
        params.put("app_type", String.valueOf(appType));
        params.put("version", String.valueOf(version));

        final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context, "hubble");
        // A channel saved by an earlier successful check overrides the argument; e.g. if "a"
        // succeeded before, a later call with "b" still sends "a".
        String savedChannel = sharePreferenceUtil.getStringValue("channel", "");
        if (!TextUtils.isEmpty(savedChannel)) {
            channel = savedChannel;
        }

        params.put("channel", String.valueOf(channel));
        params.put("platform", "Android");
        //获取封装后的请求
        final String href = "https://www.update.example/apk/upgrade";
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        BJNetCall call = ServerAPI.getNetRequestManager().newPostCall(href, requestBody);

        // Built on the calling thread, so that thread needs a Looper; every callback result is
        // posted back to it.
        final Handler handler = new Handler();

        final String finalChannel = channel;
        call.executeAsync(null, new BJNetCallback() {
            @Override
            public void onFailure(final HttpException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(BJResponse response) {
                // A non-success HTTP status is turned into a failure with that status code and
                // message.
                if (!response.isSuccessful()) {
                    onFailure(new HttpException(response.code(), response.message()));
                    return;
                }
                try {
                    String responseString = response.getResponseString();

                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(responseString);
                    if (element.isJsonObject()) {
                        JsonObject responseJson = (JsonObject) element;
                        // The body must be a JSON object with an integer "code"; 0 means success
                        // with a "data" object, any other code becomes a failure with that code,
                        // and a non-object body becomes code -1.
                        int code = responseJson.get("code").getAsInt();
                        if (code == 0) {
                            JsonObject data = responseJson.get("data").getAsJsonObject();
                            //解析
                            Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanSerializer()).
                                    registerTypeAdapter(Boolean.class, new BooleanSerializer()).create();
                            final AppUpdateModel model = gson.fromJson(data, AppUpdateModel.class);

                            // The channel is saved only after a successful parse, so a failed
                            // check never changes the stored channel.
                            sharePreferenceUtil.putString("channel", finalChannel);
                            //回调成功
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(model);
                                }
                            });
                        } else {
                            onFailure(new HttpException(code, "Server is error."));
                        }
                    } else {
                        onFailure(new HttpException(-1, "response is error."));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(new HttpException(e));
                }
            }
        });
    }

    /**
     * 解析更新接口自定义的布尔序列化.
     */
    public static class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes true as 1 and false as 0.
            return new JsonPrimitive(src ? 1 : 0);
        }

        @Override
        public Boolean deserialize(JsonElement json, Type pTypeOfT, JsonDeserializationContext pContext) throws JsonParseException {
            // Only 1 reads as true, so 0, 2 and -1 are all false; a value that cannot be read as
            // an int makes getAsInt throw.
            return json.getAsInt() == 1;
        }
    }

    /**
     * 下载apk包.
     *
     * @param href apk地址
     * @param file 文件
     * @param bjDownloadCallback 回调
     */
    public static void downloadApk(String href, File file, BJDownloadCallback bjDownloadCallback) {
        // The download runs asynchronously through the same request manager as checkUpdate, and
        // its result is reported only to the given callback.
        BJNetCall bjNetCall = ServerAPI.getNetRequestManager().newDownloadCall(href, file);
        bjNetCall.executeAsync(null, bjDownloadCallback);
    }


    /**
     * Bit flags for setReportNetwork: 2G, 3G, 4G and WiFi use separate bits, REPORT_ALL is 1|2|4|8
     * = 15, and for example 2G plus WiFi is 9.
     */
    public static class Network {
        public static final int REPORT_2G = 1;
        public static final int REPORT_3G = 2;
        public static final int REPORT_4G = 4;
        public static final int REPORT_WIFI = 8;
        public static final int REPORT_ALL = 15;
    }
}

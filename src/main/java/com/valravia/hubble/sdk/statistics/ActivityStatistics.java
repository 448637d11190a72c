/*
 * Turns activity lifecycle callbacks into page-access statistics. Each activity instance gets a
 * Note in noteMap keyed by classHex, and currnetNote tracks the page last brought to the front.
 * Comparing an incoming instance with currnetNote decides which message, if any, goes to
 * MessageManager: "forward" for a new page or an old instance reopened through onNewIntent, and
 * "backward" for an earlier page that resumes. onCreate must run first for an instance, because
 * the other hooks act only on notes already in noteMap. All state is static and shared across the
 * process until release clears it.
 */
package com.valravia.hubble.sdk.statistics;

import android.util.Log;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.mananger.MessageManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityStatistics {
    private static final String TAG = "ActivityStatistics";

    private static Note currnetNote;
    /**
     * When false, onCreate reports a forward visit only if no cached instance has the same
     * className, so a second instance of an activity class that is already open is recorded
     * without a message.
     */
    private static boolean onMultipleActivity = true;
    private static ArrayList<Message> messageList = new ArrayList<>();
    /**
     * One Note per live instance; onCreate adds the entry and onDestroy removes it.
     */
    private static HashMap<String, Note> noteMap = new HashMap<>();


    public static void setMultipleActivity(boolean onMultipleActivity) {
        ActivityStatistics.onMultipleActivity = onMultipleActivity;
    }

    /**
     * 页面创建, 当activity的onCreate调用时添加页面创建访问行为事件
     * 在Antivity里,此事件必须在onNewIntent之前执行.
     *
     * @param className    类名(activity.localClassName)
     * @param classHex     hex(activity.hashCode)
     * @param sku          产品Id
     * @param accessEnable 访问行为是否可用
     */
    public static void onCreate(String className, String classHex, String sku, boolean accessEnable) {
        // A repeated onCreate for an instance already in the map is ignored, so it neither reports
        // again nor resets the note.
        if (!noteMap.containsKey(classHex)) {
            Note note = new Note(classHex, className, sku);

            if (onMultipleActivity) {
                note.accessType = AccessType.FORWARD.getValue();
                // Runs before currnetNote moves to the new note, so addMessage records the
                // previous page as the source: creating A then B sends class B, rclass A,
                // access_type forward.
                addMessage(note, AccessType.FORWARD, accessEnable);
                Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className + "! (onCreate)");
            } else {
                // Runs before the put below, so the new note is never matched against itself.
                if (!isActivityExist(className)) {
                    note.accessType = AccessType.FORWARD.getValue();
                    addMessage(note, AccessType.FORWARD, accessEnable);
                    Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className + "! (onCreate)");
                }
            }
            noteMap.put(classHex, note);
            // The new note becomes current even when no message was sent, so later comparisons are
            // made against it.
            currnetNote = note;
            currnetNote.state = ActivityState.ON_CREATE;
        }
    }
    /**
     * 页面创建, 当activity的onNewIntent调用时添加访问行为事件
     *
     * @param className    类名(activity.localClassName)
     * @param classHex     hex(activity.hashCode)
     * @param sku          产品Id
     * @param accessEnable 访问行为是否可用
     */
    public static void onNewIntent(String className, String classHex, String sku, boolean accessEnable) {
        Note note = noteMap.get(classHex);
        if (note != null) {
            note.sku = sku;
            // Reports only an instance that sat paused or stopped behind a different current page,
            // that is, one reopened with a new intent rather than one already in front.
            if ((note.state == ActivityState.ON_PAUSE || note.state == ActivityState.ON_STOP)
                    && !note.classHex.equals(currnetNote.classHex)) {
                addMessage(note, AccessType.FORWARD, accessEnable);
                Logger.i(TAG, currnetNote == null ? "null" : currnetNote.className + " to " + note.className + "! (onNewIntent)");
            }
            currnetNote = note;
            // ON_NEWINTENT makes the next onResume of this instance count as a fresh arrival
            // instead of a return.
            currnetNote.state = ActivityState.ON_NEWINTENT;
        } else {
            Logger.e(TAG, "Note is null!");
        }
    }

    public static void onResume(String className, String classHex) {
        Note note = noteMap.get(classHex);
        if (note != null) {
            // Same instance as current: after ON_CREATE or ON_NEWINTENT this is the first resume
            // of a new visit. In any other state it returns without another tracked page becoming
            // current in between, for example from the home screen, and nothing is reported.
            if (note.classHex.equals(currnetNote.classHex)) {
                if (currnetNote.state == ActivityState.ON_CREATE || currnetNote.state == ActivityState.ON_NEWINTENT) {
                    Logger.d(TAG, currnetNote.className + " resume!  [executor=" + className + "]");
                } else {
                    Logger.d(TAG, currnetNote.className + ": Was cover by other pages, or home!  [executor=" + className + "]");
                }
            } else {
                // A different instance resuming means the user came back to it from the current
                // page. This message is always enabled, and its rclass is the page being left.
                // Example: A created, B created, then A resumes while B is current, giving class
                // A, rclass B, access_type backward.
                addMessage(note, AccessType.BACKWORK, true);
                Logger.d(TAG, currnetNote.className + " back " + note.className + "! [executor=" + className + "]");
            }
            // Changed only after addMessage, which reads currnetNote for the source page.
            note.state = ActivityState.ON_RESUME;
            currnetNote = note;
        }
    }

    public static void onPause(String className, String classHex) {
        Logger.d(TAG, className + " onPause!");
        updateState(classHex, ActivityState.ON_PAUSE);
    }

    public static void onStop(String className, String classHex) {
        Logger.d(TAG, className + " onStop!");
        updateState(classHex, ActivityState.ON_STOP);
    }

    public static void onDestroy(String className, String classHex) {
        // Only the map entry is dropped; currnetNote may still refer to this instance, and the
        // next resume is compared against it.
        noteMap.remove(classHex);
        Logger.i(TAG, className + " onDestroy! [Cache count:" + noteMap.size() + "]");
    }

    public static void initiativeReport(String className, String classHex, String sku, String pageType, String url) {
        Logger.i(TAG, "initiativeReport-> name=" + className + " / sku=" + sku + " / pageType=" + pageType + " / url=" + url);
        Note note = noteMap.get(classHex);
        // The first report for a note only marks it as H5 and keeps the source set by onCreate.
        // Each later report makes the activity itself the source class and the previous pageType
        // the source page type. Example: reports "list" then "detail" give page_type list, then
        // page_type detail with rpage_type list.
        if (note != null) {
            note.sku = sku;
            note.url = url;
            if (!note.isH5) {
                note.isH5 = true;
                note.pageType = pageType;
            } else {
                note.fromClassName = note.className;
                note.fromPageType = note.pageType;
                note.pageType = pageType;
            }
            // Passing isH5Page true keeps addMessage from overwriting fromClassName with the
            // current page.
            addMessage(note, AccessType.FORWARD, true, true);
        }
    }

    public static void release() {
        if (currnetNote != null) {
            currnetNote.className = null;
            currnetNote.state = null;
            currnetNote = null;
        }
        // After this, every hook starts from an empty cache, so instances created earlier are
        // ignored until they pass through onCreate again.
        noteMap.clear();
        messageList.clear();
    }

    private static boolean isActivityExist(String className) {
        // Linear scan of every cached note, comparing className with equals.
        for (Map.Entry<String, Note> entry : noteMap.entrySet()) {
            if (entry.getValue().className.equals(className)) {
                return true;
            }
        }
        return false;
    }

    private static Note updateState(String classHex, ActivityState state) {
        Note note = noteMap.get(classHex);
        if (note != null) {
            note.state = state;
        }

        // currnetNote is normally the same object as the map entry; this second write covers a
        // current instance that onDestroy has already removed from noteMap.
        if (currnetNote != null && currnetNote.classHex.equals(classHex)) {
            currnetNote.state = state;
        }
        return note;
    }

    private static void addMessage(Note note, AccessType accessType, boolean accessEnable) {
        addMessage(note, accessType, accessEnable, false);
    }

    private static void addMessage(Note note, AccessType accessType, boolean accessEnable, boolean isH5Page) {
        if (!isH5Page && currnetNote != null) {  // 如果当前不是h5页，则上一个页的类名就是当前的来源页
            note.fromClassName = currnetNote.className;
        }

        // fromClassName is set above this check, so the note's source changes even when the SDK is
        // not initialized, or accessEnable is false, and no message is built.
        if (!HubbleStatisticsSDK.isInited()) {
            Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
            return;
        }

        if (accessEnable) {
            Message message = new Message();
            HashMap<String, String> paramsMap = new HashMap<>();
            // Every key is present in each message, because putToMap sends a null field as an
            // empty string.
            putToMap("access_type", accessType.getValue(), paramsMap);
            putToMap("sku_id", note.sku, paramsMap);
            putToMap("class", note.className, paramsMap);
            putToMap("rclass", note.fromClassName, paramsMap);
            putToMap("page_type", note.pageType, paramsMap);
            putToMap("rpage_type", note.fromPageType, paramsMap);
            putToMap("page_url", note.url, paramsMap);

            // App info comes from the DEFAULT_TAG entry, and the finished message is passed to the
            // MessageManager singleton.
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo(HubbleStatisticsSDK.DEFAULT_TAG));
            message.setParam(paramsMap);
            message.setEventType("1");
            MessageManager.getInstance().addMessage(message);
        }
    }

    private static void putToMap(String key, String value, Map<String, String> map) {
        if (map != null) {
            // A null map is skipped and a null value is stored as "".
            map.put(key, value == null ? "" : value);
        }
    }

    /**
     * 页面状态
     */
    enum ActivityState {
        /**
         * Only the latest state is kept per note; onNewIntent and onResume read it to tell a new
         * visit from a return.
         */
        ON_CREATE,
        ON_NEWINTENT,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP
    }

    /**
     * 访问类型
     */
    enum AccessType {
        /**
         * getValue is the string sent as access_type; BACKWORK sends "backward".
         */
        FORWARD("forward"),
        BACKWORK("backward");

        String value;

        AccessType(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }

    /**
     * activity的信息记录类
     */
    static class Note {
        String classHex;  // hashCode
        String className;  // 类名
        String sku;  // 产品ID
        ActivityState state;  // 页面状态
        String fromClassName;  // 来源页
        String accessType;  // 打开页面的行为，类型为AccessType中的值之一
        /**
         * pageType, fromPageType and url are set only by initiativeReport and go out as empty
         * strings until then; isH5 marks a note that has had its first web report.
         */
        String pageType;
        String fromPageType;
        String url;
        boolean isH5;

        Note(String classHex, String className, String sku) {
            this.classHex = classHex;
            this.className = className;
            this.sku = sku;
        }
    }
}

/*
 * Queues analytics events in a SQLite table and uploads them in batches over HTTP, deleting each
 * batch once the server accepts it. addMessage stores a row and then tries to send. The
 * sendMessage variants only try to send. All database and network work runs in order on one
 * background worker, so count, load and delete never interleave with an insert. The upload URL
 * must be set, and the device must be connected, before anything leaves the table. The report mode
 * decides whether a send waits for enough rows to build up.
 */
package com.valravia.hubble.sdk.mananger;

import android.database.Cursor;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.api.ServerAPI;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.utils.Logger;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.valravia.plugins.database.DbUtils;
import com.valravia.plugins.database.exception.DbException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 打点队列: 打点先存进数据库的 message 表, 按上传方式分批 POST 到打点地址, 上传成功后删除.
 * 数据库和网络都在一个后台线程里依次执行.
 */
public class MessageManager {

    /**
     * INSERT and SELECT share this column order. load reads by index, so index 0 is mId and
     * indexes 1 to 11 follow this list exactly. Reordering it without changing load mixes up
     * fields.
     */
    private static final String COLUMNS = "mEventType, mParam, mUserId, mCityId, mLongitude, mLatitude, mTime, "
            + "mUserRole, mAppType, mDevicePlatform, mEnvironment";
    private static MessageManager instance;

    /**
     * A single thread runs every task in the order it was submitted, which is what keeps the table
     * consistent without extra locking.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();
    /**
     * While this is null or empty, send stops at once and rows accumulate.
     */
    private String url;
    private ReportMode reportMode = ReportMode.REAL_TIME;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 等正在进行的存储和上传结束后释放.
     */
    public static synchronized void release() {
        // shutdown still lets queued saves and sends run. Waiting up to 30 seconds gives them time
        // to finish before the singleton is dropped. If the wait times out, tasks may still be
        // running on the old worker.
        if (instance != null) {
            instance.executor.shutdown();
            try {
                instance.executor.awaitTermination(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see that the wait was cut
                // short.
                Thread.currentThread().interrupt();
            }
            instance = null;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReportMode(ReportMode reportMode) {
        this.reportMode = reportMode;
    }

    /**
     * Saving before sending means that in REAL_TIME mode each new event goes out in the same task,
     * together with any rows left over from earlier failures.
     */
    public void addMessage(final Message message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                save(message);
                send(false);
            }
        });
    }

    /**
     * 按上传方式上传 (网络恢复时).
     */
    public void sendMessage() {
        sendMessage(false);
    }

    /**
     * @param force true 时不管计数, 上传所有存着的打点 (定时任务)
     */
    public void sendMessage(final boolean force) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(force);
            }
        });
    }

    /**
     * 上传上次没发出去的打点.
     */
    public void sendMessageByDatabase() {
        // Forcing ignores the DELAY threshold, so every stored row is uploaded as long as the
        // network and URL allow it.
        sendMessage(true);
    }

    private DbUtils getDb() throws DbException {
        DbUtils db = HubbleStatisticsSDK.getDb();
        if (db != null) {
            // This runs on each access, so the table exists whoever opened the database. IF NOT
            // EXISTS makes the repeats harmless.
            db.execNonQuery("CREATE TABLE IF NOT EXISTS message (mId INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "mEventType TEXT, mParam TEXT, mUserId TEXT, mCityId TEXT, mLongitude TEXT, mLatitude TEXT, "
                    + "mTime INTEGER, mUserRole TEXT, mAppType TEXT, mDevicePlatform TEXT, mEnvironment TEXT)");
        }
        return db;
    }

    private void save(Message m) {
        try {
            DbUtils db = getDb();
            if (db != null) {
                // mParam is stored as JSON text. A null map becomes the text "null", which load
                // parses back to null.
                db.execNonQuery("INSERT INTO message (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                        m.mEventType, gson.toJson(m.mParam), m.mUserId, m.mCityId, m.mLongitude, m.mLatitude,
                        m.mTime, m.mUserRole, m.mAppType, m.mDevicePlatform, m.mEnvironment);
            }
        } catch (DbException e) {
            Logger.e("save message failed: " + e);
        }
    }

    private void send(boolean force) {
        try {
            DbUtils db = getDb();
            // Keeps uploading batches until the table is empty, the DELAY threshold isn't met, an
            // upload fails, or the URL, database or connection goes away.
            while (db != null && !TextUtils.isEmpty(url) && NetworkUtil.isConnected()) {
                int count = count(db);
                // For example, in DELAY mode with a delay count of 10 and 7 stored rows, the
                // method returns without uploading. With force true, those 7 rows are sent.
                if (count == 0 || (!force && reportMode == ReportMode.DELAY
                        && count < HubbleStatisticsSDK.getDelayCount())) {
                    return;
                }
                // With a report count of 50 and 120 rows, the loop sends batches of 50, 50 and 20
                // oldest-first.
                List<Message> batch = load(db, HubbleStatisticsSDK.getReportCount());
                if (!upload(batch)) {
                    return;  // 留到下次再发
                }
                // load takes the lowest ids in ascending order, and nothing is inserted in between
                // on this thread. So deleting every id up to the batch's last one removes exactly
                // the rows just uploaded.
                db.execNonQuery("DELETE FROM message WHERE mId <= ?", batch.get(batch.size() - 1).mId);
            }
        } catch (DbException e) {
            // A database error ends the loop. Rows not yet deleted stay for the next send.
            Logger.e("send message failed: " + e);
        }
    }

    private int count(DbUtils db) throws DbException {
        Cursor cursor = db.execQuery("SELECT COUNT(*) FROM message");
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    private List<Message> load(DbUtils db, int limit) throws DbException {
        List<Message> list = new ArrayList<>();
        // Oldest rows come first, which is why send can delete by the batch's highest id.
        Cursor c = db.execQuery("SELECT mId, " + COLUMNS + " FROM message ORDER BY mId LIMIT " + limit);
        try {
            while (c.moveToNext()) {
                Message m = new Message();
                m.mId = c.getLong(0);
                m.mEventType = c.getString(1);
                // The TypeToken gives Gson the generic map type, so the params come back as
                // HashMap<String, String> rather than a raw map.
                m.mParam = gson.fromJson(c.getString(2), new TypeToken<HashMap<String, String>>() {
                }.getType());
                m.mUserId = c.getString(3);
                m.mCityId = c.getString(4);
                m.mLongitude = c.getString(5);
                m.mLatitude = c.getString(6);
                m.mTime = c.getLong(7);
                m.mUserRole = c.getString(8);
                m.mAppType = c.getString(9);
                m.mDevicePlatform = c.getString(10);
                m.mEnvironment = c.getString(11);
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * POST 表单: network (当前网络), system (设备信息json), events (打点json数组).
     */
    private boolean upload(List<Message> batch) {
        HashMap<String, String> form = new HashMap<>();
        form.put("network", NetworkUtil.getCurrnetNetwork());
        form.put("system", gson.toJson(HubbleStatisticsSDK.getSystemInfo()));
        // mId is transient in Message, so the database id never appears in the events JSON.
        form.put("events", gson.toJson(batch));
        try {
            BJResponse response = ServerAPI.getNetRequestManager()
                    .newPostCall(url, BJRequestBody.createWithFormEncode(form)).executeSync(this);
            Logger.d("upload " + batch.size() + " messages: " + response.code());
            response.getResponseString();  // 读完以释放连接
            // A non-success status, like an IOException, returns false, so the batch stays in the
            // table and is retried later.
            return response.isSuccessful();
        } catch (IOException e) {
            Logger.e("upload failed: " + e);
            return false;
        }
    }
}

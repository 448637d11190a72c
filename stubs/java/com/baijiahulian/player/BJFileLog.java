/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.BJVideoPlayerSDK;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The player's file log: once BJVideoPlayerSDK.init has run, lines are appended to files/bjplayer.log. */
public class BJFileLog {

    private static Writer writer;

    public static void d(Class<?> cls, String tag, String msg) {
        write("D", cls, tag, msg);
    }

    public static void i(Class<?> cls, String tag, String msg) {
        write("I", cls, tag, msg);
    }

    public static void w(Class<?> cls, String tag, String msg) {
        write("W", cls, tag, msg);
    }

    public static void e(Class<?> cls, String tag, String msg) {
        write("E", cls, tag, msg);
    }

    private static synchronized void write(String level, Class<?> cls, String tag, String msg) {
        Context context = BJVideoPlayerSDK.getInstance().getContext();
        if (context == null) return;
        try {
            if (writer == null) writer = new FileWriter(new File(context.getFilesDir(), "bjplayer.log"), true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + level + "/" + tag + " [" + cls.getSimpleName() + "] " + msg + "\n");
            writer.flush();
        } catch (IOException e) {
            Log.w("BJFileLog", e);
        }
    }

    /** Closes the log file; the next line opens it again. */
    public static synchronized void stop() {
        if (writer == null) return;
        try {
            writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }
}

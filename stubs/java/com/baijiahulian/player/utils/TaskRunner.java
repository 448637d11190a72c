/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread: run(), then onMainThread(). */
public class TaskRunner {

    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /** Queues the task on the main thread. */
    public static void post(final MainThreadTask task) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                task.run();
                task.onMainThread();
            }
        });
    }

    /** Runs the task now when already on the main thread, else queues it there. */
    public static void runOnMainThread(MainThreadTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            task.onMainThread();
        } else {
            post(task);
        }
    }

    public abstract static class MainThreadTask {
        public abstract void run();

        public void onMainThread() {
        }
    }
}

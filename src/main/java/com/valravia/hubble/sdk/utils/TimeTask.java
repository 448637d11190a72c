/*
 * Calls MessageManager's send every mInterval milliseconds on the Handler of the thread that built
 * the TimeTask; each run posts the task again.
 */
package com.valravia.hubble.sdk.utils;

import android.os.Handler;

import com.valravia.hubble.sdk.mananger.MessageManager;

public class TimeTask {

    private boolean isWorking;
    private Handler mHandler;
    /**
     * Default 300 * 1000 ms, five minutes; static, so setInterval affects every instance from its
     * next post.
     */
    private static int mInterval = 300 * 1000;

    private Runnable mExecuteTask = new Runnable() {
        @Override
        public void run() {
            MessageManager.getInstance().sendMessage(true);
            mHandler.postDelayed(mExecuteTask, mInterval);
        }
    };

    public static void setInterval(int interval) {
        mInterval = interval;
    }

    public TimeTask() {
        mHandler = new Handler();
    }

    public void start() {
        isWorking = true;
        mHandler.postDelayed(mExecuteTask, mInterval);
    }

    public void stop() {
        isWorking = false;
        // Removes every pending post of the task, which ends the chain; isWorking is only a flag.
        mHandler.removeCallbacks(mExecuteTask);
    }

    public boolean isWorking() {
        return isWorking;
    }
}

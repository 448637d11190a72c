/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.ppt.util;

import java.util.concurrent.atomic.AtomicLong;

/** Ids for whiteboard shapes, unique across runs: the start time and a counter. */
public class IdGenerator {

    private static final String START = Long.toString(System.currentTimeMillis(), 36);
    private static final AtomicLong COUNTER = new AtomicLong();

    public static String generate() {
        return START + "-" + COUNTER.incrementAndGet();
    }
}

/* Stand-in for the AndroidNetworkTools library (com.stealthcopter.networktools), which no package registry serves:
   pings an address a number of times with InetAddress.isReachable on a background thread, reporting each result
   and then the end to the listener (on that thread). With the setting norrevex.server the host of that server is
   pinged instead, as every other call of the app goes there. */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.InetAddress;

public class Ping {

    private final String address;
    private int delayMillis = 1000;
    private int timeOutMillis = 1000;
    private int times = 1;
    private volatile boolean cancelled;

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);
    }

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public Ping doPing(final PingListener listener) {
        new Thread(() -> {
            InetAddress inetAddress = null;
            for (int i = 0; i < times && !cancelled; i++) {
                PingResult result;
                long start = System.currentTimeMillis();
                try {
                    if (inetAddress == null) {
                        String server = System.getProperty("norrevex.server");
                        inetAddress = InetAddress.getByName(server == null ? address : okhttp3.HttpUrl.parse(server).host());
                    }
                    boolean reachable = inetAddress.isReachable(timeOutMillis);
                    result = new PingResult(inetAddress, reachable, System.currentTimeMillis() - start, null);
                } catch (Exception e) {
                    result = new PingResult(inetAddress, false, 0, e.toString());
                }
                listener.onResult(result);
                if (i < times - 1 && !cancelled) {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            listener.onFinished(new PingStats());
        }).start();
        return this;
    }
}

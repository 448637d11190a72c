/* Stand-in for the AndroidNetworkTools library (com.stealthcopter.networktools), which no package registry serves:
   the outcome of one ping. */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {

    private final InetAddress address;
    private final boolean isReachable;
    /**
     * A long with no getter here; the library keeps a float read through getTimeTaken.
     */
    private final long timeTaken;
    private final String error;

    public PingResult(InetAddress address, boolean isReachable, long timeTaken, String error) {
        this.address = address;
        this.isReachable = isReachable;
        this.timeTaken = timeTaken;
        this.error = error;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public boolean hasError() {
        return error != null;
    }

    public InetAddress getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "PingResult{address=" + address + ", isReachable=" + isReachable + ", timeTaken=" + timeTaken
                + ", error='" + error + "'}";
    }
}

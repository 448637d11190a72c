/* Stand-in for the AndroidNetworkTools library (com.stealthcopter.networktools), which no package registry serves:
   the summary of a series of pings (times in ms). */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingStats {

    private final InetAddress address;
    private final long noPings;
    private final long packetsLost;
    private final float averageTimeTaken;
    private final long minTimeTaken;
    private final long maxTimeTaken;

    public PingStats(InetAddress address, long noPings, long packetsLost, float averageTimeTaken,
                     long minTimeTaken, long maxTimeTaken) {
        this.address = address;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        this.averageTimeTaken = averageTimeTaken;
        this.minTimeTaken = minTimeTaken;
        this.maxTimeTaken = maxTimeTaken;
    }

    @Override
    public String toString() {
        return "PingStats{address=" + address + ", noPings=" + noPings + ", packetsLost=" + packetsLost
                + ", averageTimeTaken=" + averageTimeTaken + ", minTimeTaken=" + minTimeTaken
                + ", maxTimeTaken=" + maxTimeTaken + "}";
    }
}

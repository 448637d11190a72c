/* Stand-in for the AndroidNetworkTools library (com.stealthcopter.networktools), which no package registry serves:
   the end of a series of pings; the app's listener takes no figures from it. */
package com.stealthcopter.networktools.ping;

public class PingStats {
}

/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.bean;

/** One definition of a video: its CDN addresses and its size in bytes. */
public class PlayItem {
    public CDNInfo[] cdnList;
    public long size;
}

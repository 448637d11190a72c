/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.bean;

/** Answer of /vod/video/getPlayUrl. */
public class VideoData {
    public int code;
    public String msg;
    public VideoItem data;
}

/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.bean;

/** Answer of /vod/video/getPlayList. */
public class SectionListData {
    public int code;
    public String msg;
    public SectionList data;

    public static class SectionList {
        public SectionItem[] sectionList;
    }
}

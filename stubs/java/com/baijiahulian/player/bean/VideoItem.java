/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.bean;

/** A video's play info; definitions 0..4 are low, high, superHD, 720p, 1080p. */
public class VideoItem {
    public long videoId;
    public String guid;
    public SectionItem videoInfo;
    public PlayInfo playInfo;
    public SectionItem[] sectionList;
    public String vodDefaultDefinition;
    public String playbackDefDefinition;
    public int reportInterval;

    public static class PlayInfo {
        public PlayItem low;
        public PlayItem high;
        public PlayItem superHD;
        public PlayItem _720p;
        public PlayItem _1080p;
    }
}

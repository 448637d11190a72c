/* Stand-in for part of the BaiJiaYun video player SDK (com.baijiahulian.player), which no package registry serves. */
package com.baijiahulian.player.bean;

public class SectionItem {
    public long videoId;
    public String title;
    public long partnerId;
}

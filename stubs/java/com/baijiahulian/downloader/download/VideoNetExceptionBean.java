/* Stand-in for the BaiJiaYun video downloader SDK (com.baijiahulian.downloader), which no package registry serves. */
package com.baijiahulian.downloader.download;

/** Why a video's play info could not be had. */
public class VideoNetExceptionBean {
    public String msg;
}

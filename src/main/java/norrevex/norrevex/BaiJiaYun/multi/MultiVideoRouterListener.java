/*
 * Single-method interface through which an implementer hands over its LiveRoom.
 */
package norrevex.norrevex.BaiJiaYun.multi;

import com.baijiahulian.livecore.context.LiveRoom;

/**
 * MultiVideoRouterListener
 * 多路视频列表取得直播间，用它的播放器播放各个用户的视频
 */
public interface MultiVideoRouterListener {

    LiveRoom getLiveRoom();
}

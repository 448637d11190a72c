/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.models.imodels;

public interface IMediaModel {
    IUserModel getUser();

    boolean isVideoOn();

    boolean isAudioOn();
}

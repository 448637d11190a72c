/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import rx.Observable;
import rx.subjects.PublishSubject;

/** The members who speak (audio, video). In the local room nobody else speaks, so nothing comes. */
public class SpeakQueueVM {

    private final PublishSubject<IMediaModel> mediaChange = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaNew = PublishSubject.create();

    /** Asks the room for its speakers; they would come through getObservableOfMediaNew. */
    public void requestActiveUsers() {
    }

    public Observable<IMediaModel> getObservableOfMediaChange() {
        return mediaChange;
    }

    public Observable<IMediaModel> getObservableOfMediaNew() {
        return mediaNew;
    }
}

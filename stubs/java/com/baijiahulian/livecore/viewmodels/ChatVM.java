/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;

import rx.Observable;
import rx.subjects.PublishSubject;

/** The room's chat: a sent message comes back as received, as the room sends every message to all its members. */
public class ChatVM {

    private final IUserModel currentUser;
    private final PublishSubject<IMessageModel> received = PublishSubject.create();

    public ChatVM(IUserModel currentUser) {
        this.currentUser = currentUser;
    }

    public void sendMessage(final String content) {
        received.onNext(new IMessageModel() {
            @Override
            public IUserModel getFrom() {
                return currentUser;
            }

            @Override
            public String getContent() {
                return content;
            }
        });
    }

    public Observable<IMessageModel> getObservableOfReceiveMessage() {
        return received;
    }
}

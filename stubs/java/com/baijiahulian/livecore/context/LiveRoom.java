/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.context;

import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.viewmodels.ChatVM;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;

import java.util.UUID;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/** An entered room: the current user alone in it, its chat, speakers, player and recorder. */
public class LiveRoom {

    private final IUserModel currentUser;
    private final ChatVM chatVM;
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final LPPlayer player = new LPPlayer();
    private final LPRecorder recorder = new LPRecorder();
    private final BehaviorSubject<Integer> userNumber = BehaviorSubject.create(1);
    private final PublishSubject<IUserInModel> userIn = PublishSubject.create();
    private final PublishSubject<String> userOut = PublishSubject.create();
    private final PublishSubject<ILoginConflictModel> loginConflict = PublishSubject.create();

    public LiveRoom(final String name, final LPConstants.LPUserType type, final String avatar) {
        final String userId = UUID.randomUUID().toString();
        currentUser = new IUserModel() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public LPConstants.LPUserType getType() {
                return type;
            }

            @Override
            public LPConstants.LPEndType getEndType() {
                return LPConstants.LPEndType.Android;
            }
        };
        chatVM = new ChatVM(currentUser);
    }

    public IUserModel getCurrentUser() {
        return currentUser;
    }

    public ChatVM getChatVM() {
        return chatVM;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public Observable<Integer> getObservableOfUserNumberChange() {
        return userNumber;
    }

    public Observable<IUserInModel> getObservableOfUserIn() {
        return userIn.onBackpressureBuffer();
    }

    public Observable<String> getObservableOfUserOut() {
        return userOut;
    }

    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        return loginConflict;
    }

    /** A teacher ends the class; the local room has nobody else to tell. */
    public void requestClassEnd() {
    }

    /** Leaves the room: its streams end. */
    public void quitRoom() {
        userNumber.onCompleted();
        userIn.onCompleted();
        userOut.onCompleted();
        loginConflict.onCompleted();
    }
}

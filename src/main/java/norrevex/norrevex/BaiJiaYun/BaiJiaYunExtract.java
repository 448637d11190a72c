/*
 * Helper methods for the live-class screen, with no state of their own. One method switches the
 * comment input, the bottom panels and the soft keyboard after a short delay. Four methods find,
 * remove or move IMediaModel entries in lists the caller passes in, always matching on
 * getUser().getUserId() with equals. One method cancels an RxJava subscription that is still
 * active. The lists are changed in place, so callers see every removal and insertion.
 */
package norrevex.norrevex.BaiJiaYun;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import java.util.List;

import rx.Subscription;

public class BaiJiaYunExtract {


    public void onFocusChange(final boolean isFocus, final EditText etLiveComments,final String State_RaiseHands,final RelativeLayout rlNoRaiseAnds, final RelativeLayout rl_bottom, final View view_live, final RelativeLayout rl_live_comment) {
        // The Runnable is posted 200 ms later on a Handler tied to the calling thread's Looper, so
        // this must be called from a thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) etLiveComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // The bottom panels are hidden only when the raise-hands state is a string
                    // other than exactly "NoRaiseHands". A null state throws here.
                    if (!State_RaiseHands.equals("NoRaiseHands")) {
                        rlNoRaiseAnds.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    }
                    view_live.setVisibility(View.VISIBLE);
                    rl_live_comment.setVisibility(View.VISIBLE);
                    etLiveComments.requestFocus();
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open, so a keyboard that is already showing is hidden by this call.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    view_live.setVisibility(View.GONE);
                    rl_live_comment.setVisibility(View.GONE);
                    if (!State_RaiseHands.equals("NoRaiseHands")) {
                        rl_bottom.setVisibility(View.VISIBLE);
                    }
                    // Hiding uses the EditText's window token, so the view must still be attached
                    // when the delayed task runs.
                    inputMethodManager.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);

                }
            }
        }, 200L);
    }


    /**
     * 移除特定远端视频
     */
    public  void  removeSpecificRemote(IMediaModel preservation, List<IMediaModel> preservationList){
        // A null or empty list does nothing. Only the first entry with a matching user id is
        // removed; the loop stops at once, so index shifting after remove(i) never matters.
        if (preservationList != null && preservationList.size() > 0) {
            for (int i=0; i<preservationList.size(); i++) {
                if (preservation.getUser().getUserId().equals(preservationList.get(i).getUser().getUserId())) {
                    //删除保留数据的用户
                    preservationList.remove(i);
                    break;
                }
            }
        }
    }


    /**
     * 移除远端用户数据
     *
     * @param preservation 要处理的目标数据
     */
    public  void  removePreservation(IMediaModel preservation, List<IMediaModel> preservationList, List<IMediaModel> mMediaModelList){
        if (preservationList != null && preservationList.size() > 0) {
            for (int i = 0; i<preservationList.size(); i++) {
                if (preservation.getUser().getUserId().equals(preservationList.get(i).getUser().getUserId())) {
                    //删除保留数据的用户
                    mMediaModelList.add(0,preservation);
                    preservationList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 根据用户id找到对应的IMediaModel
     *
     * @param userId 用户id
     * @return 找到的对应的IMediaModel
     */
    public IMediaModel getVideoMediaById(String userId,List<IMediaModel> mMediaModelList) {
        // A linear scan that returns the first match, or null when none is found. Unlike the other
        // helpers, this one has no null check on the list.
        for (IMediaModel mediaModel : mMediaModelList) {
            if (mediaModel.getUser().getUserId().equals(userId)) {
                return mediaModel;
            }
        }
        return null;
    }

    /**
     * rx的判断函数
     *
     * @param subscription 需要取消订阅的对象
     */
    public void unSubscribeSubscription(Subscription subscription) {
        // Null or already-cancelled subscriptions are ignored, so calling this twice on the same
        // subscription is harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 根据指定取得位置，找不到时返回0
     */
    public int getSpecificPosition(IMediaModel preservation,List<IMediaModel> mMediaModelList){
                  // The result is 0 both for a match at index 0 and for no match. For example, a
                  // list [A, B] searched for B gives 1, for A gives 0, and for C also gives 0.
                  int position=0;
            if (mMediaModelList != null && mMediaModelList.size() > 0) {
                for (int i = 0; i < mMediaModelList.size(); i++) {
                    if (preservation.getUser().getUserId().equals(mMediaModelList.get(i).getUser().getUserId())) {
                         position=i;
                         return  position;
                    }
                }
            }
                return position;
    }

}

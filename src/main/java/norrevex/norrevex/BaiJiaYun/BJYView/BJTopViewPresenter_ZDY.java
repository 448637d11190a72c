/*
 * Player top bar that takes its title from the constructor and sets the back-click handling from
 * the view's context.
 */
package norrevex.norrevex.BaiJiaYun.BJYView;

import android.view.View;

import com.baijiahulian.player.playerview.BJTopViewPresenter;

/**
 * BJTopViewPresenter_ZDY
 * 自定义的播放器顶部栏：显示标题，返回时关闭当前界面
 */
public class BJTopViewPresenter_ZDY extends BJTopViewPresenter {

    public BJTopViewPresenter_ZDY(View view, String title) {
        super(view);
        setTitle(title);
        setOnBackClickInterceptor(view.getContext());
    }
}

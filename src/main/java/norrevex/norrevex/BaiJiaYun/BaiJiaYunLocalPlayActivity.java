/*
 * Plays a video file saved on the device in the BaiJiaYun player and keeps a resume position per
 * key in the tab_play_record table. onCreate reads the file path, title and key from the intent,
 * looks up a stored position for the key, then sets up the player and schedules playback through
 * the handler. The player listener updates currentPosition as playback moves. onPause replaces the
 * key's stored row with that value. Resume, pause, destroy, configuration and back events are
 * forwarded to the player view.
 */
package norrevex.norrevex.BaiJiaYun;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import norrevex.norrevex.BaiJiaYun.BJYView.BJTopViewPresenter_ZDY;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.Utils;

public class BaiJiaYunLocalPlayActivity extends AppCompatActivity {
    @BindView(R.id.local_bj_video)
    BJPlayerView localBjVideo;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.top_progressbar)
    ProgressBar topProgressbar;
    private String baijiayun_url;
    /**
     * currentPosition holds the value last reported through onUpdatePosition, or the restored
     * record. It starts at 0, so an unknown key plays from the start and saves 0 if no update
     * arrives.
     */
    private int currentPosition = 0;
    private String title,Taskkey;

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, and that message comes from BJYPlay once the storage
            // check passes.
            if (msg.what == 0) {
                localBjVideo.setVideoPath("file://" + baijiayun_url);
                localBjVideo.playVideo(currentPosition);
                topProgressbar.setVisibility(View.GONE);

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_local_play);
        ButterKnife.bind(this);
        topProgressbar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        baijiayun_url = intent.getStringExtra("baijiayun_url");
        title = intent.getStringExtra("baijiayun_title");
        Taskkey=intent.getStringExtra("Taskkey");
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        // The cursor starts before the first row, so moveToNext visits every row in turn. The
        // first row whose id equals the key sets the start position, and a record that is not
        // numeric throws NumberFormatException.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record =Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                // String.valueOf on a missing key gives the text "null", so then only a row whose
                // id is "null" would match.
                if (id.equals(String.valueOf(Taskkey))) {
                    Log.e("TAG", "currentPosition=" + record);
                    currentPosition=record;
                    break;
                }
            }
        }
        // BJYPlay runs after the lookup, so currentPosition already holds the restored value when
        // the delayed message starts playback.
        BJYPlay();
    }
    //播放百家云视频
    private void BJYPlay() {
        localBjVideo.setBottomPresenter(new BJBottomViewPresenter(localBjVideo.getBottomView()));
        localBjVideo.setTopPresenter(new BJTopViewPresenter_ZDY(localBjVideo.getTopView(),title));
        localBjVideo.setCenterPresenter(new BJCenterViewPresenter(localBjVideo.getCenterView()));
        localBjVideo.setHeadTailPlayMethod(0);
        localBjVideo.setCustomSectionList(null);
        // This listener is the only source of currentPosition updates during playback.
        localBjVideo.setOnPlayerViewListener(new MyOnPlayerViewListener());
        localBjVideo.switchOrientation();
        localBjVideo.enableBrightnessGesture(true);
        // Playback is scheduled only when external storage is mounted. Otherwise a toast is shown
        // and the progress bar set in onCreate stays visible.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // After 1000 ms, the handler sets the file path, plays from currentPosition and hides
            // the progress bar.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Utils.setToast(this, "找不到SD卡");
        }
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (localBjVideo != null) {
            localBjVideo.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player view gets the back press first, and the activity handles it only when the
        // player returns false.
        if (!localBjVideo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (localBjVideo != null) {
            localBjVideo.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (localBjVideo!=null){
            localBjVideo.onPause();
        }

        /**
         * 获取数据库中的播放进度记录
         */
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_play_record", null);
        // The first row whose id matches the key is deleted, so the insert below leaves one fresh
        // record for it instead of adding a duplicate.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(id,String.valueOf(Taskkey))){
                    //删除本地的播放进度记录  ---因为要更新
                    Model.getInstace().getDbManager().deleteValue("tab_play_record", "id=?", new String[]{id});
                    break;
                }
            }
        }

        Log.e("TAG", "freeVideoId=" + Taskkey + "=OverallSituation=" + currentPosition);
        //添加新的进度到表中
        Model.getInstace().getDbManager().addOverallSituation(String.valueOf(currentPosition), String.valueOf(Taskkey));
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBjVideo!=null){
            localBjVideo.onDestroy();
        }
    }

    /**
     * Only onUpdatePosition does work; every other callback is left empty.
     */
    private class MyOnPlayerViewListener implements OnPlayerViewListener {

        @Override
        public void onVideoPrepared(BJPlayerView bjPlayerView) {
        }


        @Override
        public void onVideoInfoInitialized(BJPlayerView bjPlayerView, HttpException e) {
        }



        @Override
        public void onVideoDefinition(BJPlayerView bjPlayerView, int preDefinition) {
        }

        @Override
        public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem item, SectionItem sectionItem) {
        }

        @Override
        public void onSeekComplete(BJPlayerView bjPlayerView, int ms) {
        }

        @Override
        public void onError(BJPlayerView bjPlayerView, int code) {
        }

        @Override
        public void onPause(BJPlayerView bjPlayerView) {
        }

        @Override
        public void onUpdatePosition(BJPlayerView bjPlayerView, int positionMs) {
            // This is called as playback moves, so the value saved in onPause is the last position
            // reported before the pause.
            currentPosition = positionMs;
        }


        @Override
        public void onPlay(BJPlayerView bjPlayerView) {
        }

        @Override
        public void onSpeedUp(BJPlayerView bjPlayerView, float speedUp) {

        }
    }
}

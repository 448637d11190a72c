/*
 * Shows the video downloader's pending tasks in a list and lets the user start, pause, select and
 * delete them from two bottom buttons. The fragment has two modes held in isRecord: in "start" the
 * buttons start or pause all tasks, and in "select" they toggle select-all and delete the checked
 * tasks. Mode and select-all state reach the adapter through the SPCacheUtils flags
 * download_ck_two and isAllBoolean_download, which getView reads for every row. The adapter
 * reports checked task keys back through CheckBoxOneSelect and select-all changes through
 * AllTextViewDownload, while EventBus messages switch modes and react to wifi changes.
 */
package norrevex.norrevex.Fragment.Download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiahulian.downloader.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.NetUtil;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingFragmen extends BaseFragment{
    /**
     * Both storage permissions are requested together when write access is missing.
     * REQUEST_EXTERNAL_STORAGE is the request code passed along with them.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

            Unbinder unbinder;
        @BindView(R.id.download_listview)
        ListView downloadListview;
        @BindView(R.id.tv_start)
        TextView tvStart;
        @BindView(R.id.tv_pause)
        TextView tvPause;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;


    private VideoDownloadManager loadingDownloadManager;
    /**
     * Taken once from the manager in initView and handed to the adapter, which keeps the same list
     * object.
     */
    public List<DownloadInfo> allTask;
    private DownloadingAdapter downloadingAdapter;
    /**
     * Tracks whether select-all is on and is mirrored into the isAllBoolean_download flag that
     * getView reads for each row.
     */
    private boolean isAllBoolean;
    /**
     * Holds either "start" or "select". It decides what the two bottom buttons do and whether the
     * delete label shows a count.
     */
    private String isRecord = "start";


    /**
     * After the adapter's first callback this refers to the adapter's own TaskKeyList rather than
     * a copy, so clearing it here also clears the adapter's selection.
     */
    private List<String> TAsKeyArray = new ArrayList<>();
    CheckBoxOneSelect checkBoxOneSelect;

    /**
     * Called from getView and from every checkbox click with the current selected keys and their
     * count.
     */
    public interface CheckBoxOneSelect{
         void onCheckBoxOneSelect(List<String> TAsKeyArray,int number);
    }
    public void setCheckBoxOneSelect(CheckBoxOneSelect checkBoxOneSelect) {
        this.checkBoxOneSelect = checkBoxOneSelect;
    }


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the subscription follows the view's
        // lifetime.
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.VISIBLE);
        verifyStoragePermissions(getActivity());
        // Each new view starts in start mode with the start-all and pause-all labels.
        isRecord="start";
        tvStart.setText("全部开始");
        tvPause.setText("全部暂停");


        // The manager must exist before the adapter is built, because the adapter's TotalVideo
        // field reads the task count from it during construction.
        loadingDownloadManager = VideoDownloadService.getDownloadManager(mContext);
        allTask = loadingDownloadManager.getAllTask();
        downloadingAdapter = new DownloadingAdapter(mContext, allTask);
        downloadListview.setAdapter(downloadingAdapter);

        // getView calls this listener for every row without a null check, so it is installed
        // before the view is returned and rows are laid out. It adopts the adapter's key list and,
        // only in select mode, shows the count in the delete label; for example, two checked rows
        // give "(2)删除".
        setCheckBoxOneSelect(new CheckBoxOneSelect() {
            @Override
            public void onCheckBoxOneSelect(List<String> TAsKeyArray,int number) {
                DownloadingFragmen.this.TAsKeyArray = TAsKeyArray;
                Log.e("TAG","tvPause="+tvPause);
                if (TextUtils.equals(isRecord,"select")) {
                    tvPause.setText("(" + String.valueOf(number) + ")" + "删除");
                }
            }
        });
        // A row checkbox calls this when the checked count reaches or leaves the task count. It
        // flips the select-all label and stores the flag that getView applies to every row.
        setAllTextViewDownload(new AllTextViewDownload() {
            @Override
            public void onAllTextViewDownload(boolean isCancel) {
                if (isCancel){
                    isAllBoolean= true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext,"isAllBoolean_download",true);
                }else{
                    isAllBoolean= false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext,"isAllBoolean_download",false);
                }
            }
        });

        return view;
    }

    /**
     * Performs the view updates requested by onEventMainThread and by refresh. Message 1 enters
     * select mode with nothing selected, 2 returns to start mode, and 3 only redraws the list.
     * Messages 1 and 2 also set download_ck_two, so getView shows or hides the checkboxes.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvStart.setText("全选");
                    tvPause.setText("(0)" + "删除");
                    TAsKeyArray.clear();
                    isRecord="select";
                    SPCacheUtils.putBoolean(mContext,"download_ck_two",true);
                    downloadingAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    tvStart.setText("全部开始");
                    tvPause.setText("全部暂停");
                    isRecord="start";
                    SPCacheUtils.putBoolean(mContext,"download_ck_two",false);
                    downloadingAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    downloadingAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Subscribed with ThreadMode.ASYNC, so it runs off the main thread and only posts to the
     * handler, which touches the views. On type editAll_two, the message "true" leads to message 1
     * and any other value to message 2.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC,priority = 100,sticky = false)
    public void onEventMainThread(MessageEvent message) {

        if (TextUtils.equals(message.type,"editAll_two")){
            Log.e("TAG","message.message="+message.message);
            if (TextUtils.equals(message.message,"true")){
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(2);
            }
        }
    }
    /**
     * Runs on the main thread. chongxin_wifi starts every task and shows a toast, and
     * no_gongzuo_wifi pauses every task and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 100,sticky = false)
    public void onEventWif(MessageEvent message) {

        if (TextUtils.equals(message.type,"chongxin_wifi")){
            Utils.setToast(mContext,"网络连接");
            loadingDownloadManager.startAllTask();
        }
        if (TextUtils.equals(message.type,"no_gongzuo_wifi")){
            loadingDownloadManager.pauseAllTask();
            Utils.setToast(mContext,"wifi断开，下载暂停");
        }
    }

    /**
     * Posts a "hide" event whose message is "two" when this page becomes visible and "one" when it
     * is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            EventBus.getDefault().post(new MessageEvent("hide", "two"));
        }else{
            EventBus.getDefault().post(new MessageEvent("hide", "one"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the ButterKnife bind and the EventBus register done in initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // In start mode this button starts all tasks, gated by network state. With the
                // wifi preference on, only NetUtil state 1 is accepted; otherwise state 0 or 1 is
                // accepted, and any other state shows a toast instead.
                if (isRecord.equals("start")) {
                    boolean wifi = SPCacheUtils.getBoolean(mContext, "wifi");
                    int netWorkState = NetUtil.getNetWorkState(mContext);
                    if (wifi) {
                        if (netWorkState == 1) {
                            loadingDownloadManager.startAllTask();
                        } else {
                            Utils.setToast(mContext, "请在wifi下下载");
                        }
                    } else {
                        if (netWorkState == 1 || netWorkState == 0) {
                            loadingDownloadManager.startAllTask();
                        } else {
                            Utils.setToast(mContext, "请链接网络");
                        }
                    }
                } else {
                    // In select mode this button toggles select-all. Turning it off also empties
                    // the shared key list, and the redraw makes getView re-read the flag for every
                    // row.
                    if (!isAllBoolean){
                        isAllBoolean= true;
                        tvStart.setText("取消全选");
                        SPCacheUtils.putBoolean(mContext,"isAllBoolean_download",true);
                    }else{
                        isAllBoolean=false;
                        tvStart.setText("全选");
                        SPCacheUtils.putBoolean(mContext,"isAllBoolean_download",false);
                        TAsKeyArray.clear();
                    }
                    downloadingAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_pause:
                // In start mode this pauses all tasks. In select mode it removes each checked task
                // through the manager with true as the second argument, then resets the selection
                // and the count label.
                if (isRecord.equals("start")) {
                    loadingDownloadManager.pauseAllTask();
                } else {
                    for (int i = 0; i < TAsKeyArray.size(); i++) {
                        loadingDownloadManager.removeTask(TAsKeyArray.get(i), true);
                    }
                    TAsKeyArray.clear();
                    tvPause.setText("(0)" + "删除");
                    downloadingAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds one row per DownloadInfo and keeps the selection: TaskKeyList holds the checked task
     * keys, count holds their number, and TotalVideo counts down tasks not yet seen finished.
     */
    public class DownloadingAdapter extends BaseAdapter {
        private List<DownloadInfo> allTask;
        private Context context;
        private List<String> TaskKeyList = new ArrayList<>();
        private int count;
        /**
         * Read from the fragment's manager when the adapter is created, so loadingDownloadManager
         * must already be set by then.
         */
        private int TotalVideo=loadingDownloadManager.getAllTask().size();

        public DownloadingAdapter(Context context, List<DownloadInfo> allTask) {
            this.context = context;
            this.allTask = allTask;

        }

        @Override
        public int getCount() {
            // A null list gives an empty list view instead of an exception.
            return allTask == null ? 0 : allTask.size();
        }

        @Override
        public DownloadInfo getItem(int i) {
            return allTask.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the row's holder through the view tag and redraws it from the item. It then
         * attaches a fresh MyDownloadListener tagged with that holder, so progress events update
         * the row now showing this item.
         */
        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            final DownloadInfo downloadInfo = getItem(i);
            if (contentView == null) {
                contentView = View.inflate(context, R.layout.item_downloading, null);
                contentView.setTag(new HolderDownLoad(contentView));
            }
            final HolderDownLoad finalHolderDownLoad = (HolderDownLoad) contentView.getTag();
            finalHolderDownLoad.refresh(downloadInfo);
            String fileName = downloadInfo.getFileName();
            // The file name holds a title and a time separated by a comma, and only the part
            // before the first comma is shown; for example, "Lesson 1,10min" shows "Lesson 1".
            if (!TextUtils.isEmpty(fileName)) {
                String[] split = fileName.split(",");
                String taName = split[0];
                String  taTime= split[1];
                finalHolderDownLoad.tvDownloading.setText(taName);
            }
            finalHolderDownLoad.ivDlImage.setOnClickListener(finalHolderDownLoad);
            DownloadListener downloadListener = new MyDownloadListener();
            downloadListener.setUserTag(finalHolderDownLoad);
            downloadInfo.setListener(downloadListener);
            boolean download_ck_two = SPCacheUtils.getBoolean(context, "download_ck_two");

            // In select mode with select-all on, every drawn row is checked, its key is added
            // once, and count is set to the whole task count. Otherwise each checkbox shows
            // whether its key is already in TaskKeyList.
            if (download_ck_two){
                finalHolderDownLoad.dlCbSelectAll.setVisibility(View.VISIBLE);
                boolean isAllBoolean_download = SPCacheUtils.getBoolean(context, "isAllBoolean_download");
                if (isAllBoolean_download){
                    finalHolderDownLoad.dlCbSelectAll.setChecked(true);
                    if (!TaskKeyList.contains(downloadInfo.getTaskKey())) TaskKeyList.add(downloadInfo.getTaskKey());
                    count=allTask.size();
                }else{
                    finalHolderDownLoad.dlCbSelectAll.setChecked(TaskKeyList.contains(downloadInfo.getTaskKey()));
                    count=TaskKeyList.size();
                }
                checkBoxOneSelect.onCheckBoxOneSelect(TaskKeyList,count);

                // The click handler reads the already-toggled checked state: checking adds the key
                // and increments count, and unchecking removes it and decrements count. If count
                // then equals the task count, for example 3 of 3, select-all turns on; any other
                // value turns it off.
                finalHolderDownLoad.dlCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalHolderDownLoad.dlCbSelectAll.isChecked()) {
                            TaskKeyList.add(downloadInfo.getTaskKey());
                            count++;
                        } else {
                            TaskKeyList.remove(downloadInfo.getTaskKey());
                            count--;
                        }
                        checkBoxOneSelect.onCheckBoxOneSelect(TaskKeyList,count);
                        boolean allSelected = (allTask.size() != count ? false : true);
                        if (!allSelected){
                            alltextViewDownload.onAllTextViewDownload(false);
                        }else{
                            alltextViewDownload.onAllTextViewDownload(true);
                        }
                    }
                });
            }else{
                // Outside select mode the checkbox is hidden and unchecked, and the fragment is
                // told zero are selected, while TaskKeyList itself stays unchanged.
                finalHolderDownLoad.dlCbSelectAll.setVisibility(View.GONE);
                count=0;
                checkBoxOneSelect.onCheckBoxOneSelect(TaskKeyList,count);
                finalHolderDownLoad.dlCbSelectAll.setChecked(false);
            }
                return contentView;
            }

        /**
         * Holds one row's views and the DownloadInfo last drawn into it. It also serves as the
         * click listener for the row's state icon.
         */
        class HolderDownLoad implements View.OnClickListener {
            @BindView(R.id.tv_downloading)
            TextView tvDownloading;
            @BindView(R.id.dl_progressbar)
            ProgressBar dlProgressbar;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.tv_size)
            TextView tvSize;
            @BindView(R.id.dl_cb_select_all)
            CheckBox dlCbSelectAll;
            @BindView(R.id.iv_dl_image)
            ImageView ivDlImage;
            private DownloadInfo downloadInfo;

            public HolderDownLoad(View convertView) {
                ButterKnife.bind(this, convertView);
            }

            /**
             * Acts on the icon according to the task's state. NONE, ERROR and PAUSE re-add the
             * task, DOWNLOADING pauses it, and FINISH shows a toast and posts download_completed;
             * the row is redrawn afterward in every case.
             */
            @Override
            public void onClick(View view) {
                if (view.getId() == ivDlImage.getId()) {
                    switch (downloadInfo.getState()) {
                        case DownloadInfo.NONE:
                            // The task is re-added only when its video id is still listed in
                            // tab_download_vid. The url key comes from the preference stored under
                            // that id.
                            Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
                            List<String> vid=new ArrayList<>();
                            if (cursor.getCount()>0){
                                while (cursor.moveToNext()) {
                                    vid.add(cursor.getString(cursor.getColumnIndex("vid")));
                                }
                            }
                            cursor.close();

                            if (vid != null) {
                                if (vid.contains(String.valueOf(downloadInfo.getVideoId()))) {
                                    String urlKey = SPCacheUtils.getString(mContext, String.valueOf(downloadInfo.getVideoId()));
                                    loadingDownloadManager.addDownloadVideoTask(downloadInfo.getFileName(), downloadInfo.getVideoId(), urlKey, downloadInfo.getVideoType(), downloadInfo.getEncryptType(),
                                            new VideoDownloadManager.OnVideoInfoGetListener() {//获取视频信息
                                                @Override
                                                public void onVideoInfoGetSuccess() {//回掉成功
                                                    downloadingAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onVideoInfoGetFailed(VideoNetExceptionBean error) {//回掉失败
                                                    Utils.setToast(context,error.msg);
                                                }
                                            }
                                    );
                                }
                            }
                            break;
                        case DownloadInfo.DOWNLOADING:
                            loadingDownloadManager.pauseTask(downloadInfo.getTaskKey());
                            break;
                        case DownloadInfo.FINISH:
                            Utils.setToast(mContext, "下载完成");
                            EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
                            break;
                        case DownloadInfo.ERROR:
                        case DownloadInfo.PAUSE:
                            // Same re-add path as NONE, used for tasks that errored or were
                            // paused.
                            Cursor cursor1 = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_vid", null);
                            List<String> vid1=new ArrayList<>();
                            if (cursor1.getCount()>0){
                                while (cursor1.moveToNext()) {
                                    vid1.add(cursor1.getString(cursor1.getColumnIndex("vid")));
                                }
                            }
                            cursor1.close();
                            if (vid1 != null) {
                                if (vid1.contains(String.valueOf(downloadInfo.getVideoId()))) {
                                    String urlKey = SPCacheUtils.getString(mContext, String.valueOf(downloadInfo.getVideoId()));
                                    loadingDownloadManager.addDownloadVideoTask(downloadInfo.getFileName(), downloadInfo.getVideoId(), urlKey, downloadInfo.getVideoType(), downloadInfo.getEncryptType(),
                                            new VideoDownloadManager.OnVideoInfoGetListener() {//获取视频信息
                                                @Override
                                                public void onVideoInfoGetSuccess() {//回掉成功
                                                    downloadingAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onVideoInfoGetFailed(VideoNetExceptionBean error) {//回掉失败
                                                    Utils.setToast(context,error.msg);
                                                }
                                            }
                                    );
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    refresh();
                }
            }

            /**
             * Keeps the item, so later refresh calls from clicks and progress events redraw the
             * same task.
             */
            public void refresh(DownloadInfo downloadInfo) {
                this.downloadInfo = downloadInfo;
                refresh();
            }

            /**
             * Shows downloaded over total size in readable units through Formatter, then sets a
             * label and icon for each state. The FINISH branch also retires the task.
             */
            private void refresh() {
                String finishSize = Formatter.formatFileSize(context, downloadInfo.getDownloadLength());
                String fileSize = Formatter.formatFileSize(context, downloadInfo.getTotalLength());
                tvSize.setText(finishSize + "/" + fileSize);
                if (downloadInfo.getState() == DownloadInfo.NONE) {
                    tvState.setText("停止");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == DownloadInfo.PAUSE) {
                    tvState.setText("暂停中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (downloadInfo.getState() == DownloadInfo.ERROR) {
                    tvState.setText("下载出错");
                    ivDlImage.setImageResource(R.drawable.downloading);
                }else if (downloadInfo.getState() == DownloadInfo.WAITING) {
                    tvState.setText("等待中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                }else if (downloadInfo.getState() == DownloadInfo.FINISH) {
                    tvState.setText("已完成");
                    ivDlImage.setImageResource(R.drawable.dl_waiting);
                    // The finished video is dropped from tab_download_vid and its stored url key
                    // is removed. The task is then taken out of the manager and out of the
                    // selection.
                    int videoId = downloadInfo.getVideoId();
                    Model.getInstace().getDbManager().deleteValue("tab_download_vid", "vid=?"
                            , new String[]{String.valueOf(videoId)});
                    SPCacheUtils.removeString(mContext, String.valueOf(videoId));

                    Log.e("TAG","downloadInfo="+String.valueOf(loadingDownloadManager));
                    loadingDownloadManager.removeTask(downloadInfo.getTaskKey());
                    TaskKeyList.remove(downloadInfo.getTaskKey());

                    notifyDataSetChanged();
                    handler.sendEmptyMessage(3);//列表正在布局, 布局完再刷新一次

                    // The title and time are taken from the comma-separated file name and stored
                    // in the completed table together with the total size and the task key.
                    String[] split = downloadInfo.getFileName().split(",");
                    String taName = split[0];
                    String  taTime= split[1];
                    String TAsKey = downloadInfo.getTaskKey();
                    Log.e("TAG","TAsKey=="+TAsKey);
                    Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
                    // only record the task as completed if it is not stored yet
                    boolean isNew=true;
                    if (cursor.getCount()>0){
                        while (cursor.moveToNext()) {
                            if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("taskkey")),String.valueOf(TAsKey))){
                                isNew=false;
                                break;
                            }
                        }
                    }
                    if (isNew){
                        Model.getInstace().getDbManager().addDownloadComplete(taName,fileSize,taTime,TAsKey);
                    }
                    // TotalVideo counts down from the task count taken when the adapter was
                    // created, and reaching zero forces one more redraw.
                    TotalVideo--;
                    if (TotalVideo==0) {
                        notifyDataSetChanged();
                    }
                    // Tells subscribers that the completed data changed.
                    EventBus.getDefault().post(new MessageEvent("更新下载数据", "download_completed"));
                    cursor.close();
                } else if (downloadInfo.getState() == DownloadInfo.DOWNLOADING) {
                    tvState.setText("下载中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                }
                // The bar uses the byte counts cast to int as its maximum and progress.
                dlProgressbar.setMax((int) downloadInfo.getTotalLength());
                dlProgressbar.setProgress((int) downloadInfo.getDownloadLength());

            }
        }

        /**
         * Each instance reaches its row through the user tag. onProgress redraws from the holder's
         * stored DownloadInfo rather than from the argument.
         */
        private class MyDownloadListener extends DownloadListener {
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                if (getUserTag() == null) return;
                HolderDownLoad viewHolder = (HolderDownLoad) getUserTag();
                //update holder
                viewHolder.refresh();
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {

            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                // Errors are only logged here; the row shows the ERROR label the next time refresh
                // runs.
                if (errorMsg != null)
                    Log.e("TAG", "errorMsg==" + errorMsg);
            }
        }
    }


    /**
     * Checks only the write permission. If it is not granted, asks for both storage permissions
     * and returns at once without waiting for the result. Exceptions are printed and not rethrown.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in initView. A row checkbox click calls it without a null check.
     */
    AllTextViewDownload alltextViewDownload;

    public interface AllTextViewDownload{
        void onAllTextViewDownload(boolean isCancel);
    }
    public void setAllTextViewDownload(AllTextViewDownload alltextViewDownload) {
        this.alltextViewDownload = alltextViewDownload;
    }
    @Override
    public void addOnClick() {

    }
}

/*
 * Lists completed downloads from the tab_download_complete table, opens a tapped row for local
 * playback, and lets the user tick rows and delete them. Rows live in four parallel lists loaded
 * in initView and reloaded on a "download_completed" EventBus event. Edit mode and select-all are
 * kept in fields and also in the SharedPreferences flags "download_ck" and "isAllBoolean", which
 * getView reads on every render. Ticked rows are tracked by name in listArray and by task key in
 * listTaskkeyArray, and the delete button removes them from the table, the lists and the download
 * folder.
 */
package norrevex.norrevex.Fragment.Download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norrevex.norrevex.BaiJiaYun.BaiJiaYunLocalPlayActivity;
import norrevex.norrevex.BaiJiaYun.Download.DownloadActivity;
import norrevex.norrevex.BaiJiaYun.adapter.BJYdownloadExpandableAdapter;
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedFragment extends BaseFragment {


    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.download_listview)
    ListView downloadListview;
    private BJYdownloadExpandableAdapter bjydownloadExpandableAdapter;
    /**
     * These are parallel per-row lists: index i in listName, listSize, listTime and listTaskkey
     * describes the same row, so any removal must touch all four at the same index.
     */
    protected List<String> listName = new ArrayList<>();
    protected List<String> listSize = new ArrayList<>();
    protected List<String> listTime = new ArrayList<>();
    /**
     * Holds the names of ticked rows; matching is by name, so two rows sharing a name show the
     * same checked state.
     */
    protected List<String> listArray = new ArrayList<>();
    protected List<String> listTaskkey = new ArrayList<>();
    protected List<String> onClickListTaskkey = new ArrayList<>();
    protected List<String> listTaskkeyArray = new ArrayList<>();

    protected List<String> stringList = new ArrayList<>();
    private boolean isAllBoolean = false;
    private CompletedAdpater completedAdapter;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    AllCheckBox allCheckBox;
    AllTextView alltextView;
    RemoveData removeData;
    DeleteCheckBox deleteCheckBox;
    DeleteCheckBox2 deleteCheckBox2;
    Unbinder unbinder;

    /**
     * Binding must come before any use of the bound views, and getView calls the callbacks set
     * below without null checks once edit mode is on.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.GONE);
        // The host activity is cast to DownloadActivity outside the try, so any other host throws
        // a ClassCastException here.
        verifyStoragePermissions((DownloadActivity) getActivity());
        // Loads every completed row in table order; an empty table leaves the lists, and so the
        // list view, empty.
        Cursor cursorComplete = Model.getInstace().getDbManager().
                selectValueRaw("select * from tab_download_complete", null);
        if (cursorComplete.getCount() > 0) {
            while (cursorComplete.moveToNext()) {
                listName.add(cursorComplete.getString(cursorComplete.getColumnIndex("name")));
                listSize.add(cursorComplete.getString(cursorComplete.getColumnIndex("size")));
                listTime.add(cursorComplete.getString(cursorComplete.getColumnIndex("time")));
                listTaskkey.add(cursorComplete.getString(cursorComplete.getColumnIndex("taskkey")));
            }
        }
        completedAdapter = new CompletedAdpater(mContext);
        downloadListview.setAdapter(completedAdapter);
        // Starts each built view out of select-all mode, so a true flag left from earlier does not
        // tick every row.
        SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
        // Writes the tick count into the delete button label; for example, 2 ticked rows shows
        // "(2)" before the delete text.
        setAllCheckBox(new AllCheckBox() {
            @Override
            public void onAllCheckBox(int count) {
                tvPause.setText("(" + count + ")删除");

            }
        });
        // A checkbox click calls this when the tick count reaches the row count or falls below it,
        // keeping the label, the field and the preference in step.
        setAllTextView(new AllTextView() {
            @Override
            public void onAllTextView(boolean isCancel) {
                if (isCancel) {
                    isAllBoolean = true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", true);
                } else {
                    isAllBoolean = false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
                }
            }
        });
        // The adapter passes its own listArray, so stringList becomes the same list object rather
        // than a copy, and clearing listArray empties it too.
        setRemoveData(new RemoveData() {
            @Override
            public void onRemoveData(List<String> listArray) {
                stringList = listArray;

            }
        });
        setDeleteCheckBox2(new DeleteCheckBox2() {
            @Override
            public void onDeleteCheckBox2(List<String> listArray) {
                listTaskkeyArray = listArray;

            }
        });
        cursorComplete.close();
        return view;
    }

    //fragment的触发事件
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts a "hide" event whose message tells other listeners whether this page was shown
        // ("one") or hidden ("two").
        if (isVisibleToUser) {
            EventBus.getDefault().post(new MessageEvent("hide", "one"));
        } else {
            EventBus.getDefault().post(new MessageEvent("hide", "two"));
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so edits to the lists and
     * notifyDataSetChanged run on the thread that reads them.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN_ORDERED)
    public void CompletedEvenBus(MessageEvent messageEvent) {
        // Clears all four lists before refilling them so they stay the same length, then redraws
        // the rows.
        if (TextUtils.equals(messageEvent.type, "download_completed")) {
            listName.clear();
            listSize.clear();
            listTime.clear();
            listTaskkey.clear();
            Cursor cursorComplete = Model.getInstace().getDbManager().
                    selectValueRaw("select * from tab_download_complete", null);
            if (cursorComplete.getCount() > 0) {
                while (cursorComplete.moveToNext()) {
                    listName.add(cursorComplete.getString(cursorComplete.getColumnIndex("name")));
                    listSize.add(cursorComplete.getString(cursorComplete.getColumnIndex("size")));
                    listTime.add(cursorComplete.getString(cursorComplete.getColumnIndex("time")));
                    listTaskkey.add(cursorComplete.getString(cursorComplete.getColumnIndex("taskkey")));
                }
            }
            cursorComplete.close();
            completedAdapter.notifyDataSetChanged();
        }
        if (TextUtils.equals(messageEvent.type, "editAll")) {
            if (TextUtils.equals(messageEvent.message, "true")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Built with the no-argument constructor, this handler uses the looper of the thread that
     * creates the fragment. Message 1 enters edit mode, resetting the selection and labels and
     * setting "download_ck" so getView shows checkboxes. Message 2 hides the bar and the
     * checkboxes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    llBottom.setVisibility(View.VISIBLE);
                    tvStart.setText("全选");
                    tvPause.setText("(0)删除");
                    listArray.clear();
                    listTaskkeyArray.clear();
                    SPCacheUtils.putBoolean(mContext, "download_ck", true);
                    completedAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    llBottom.setVisibility(View.GONE);
                    SPCacheUtils.putBoolean(mContext, "download_ck", false);
                    completedAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addOnClick() {
        // Opens the tapped row in the local player when its file exists, passing the path, the
        // name as title and the task key; otherwise it toasts the missing path.
        downloadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Task keys are re-read from the table instead of taken from listTaskkey, so
                // position picks the right row only while the table order matches the list order.
                onClickListTaskkey.clear();
                Cursor cursorDown = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
                if (cursorDown.getCount() > 0) {
                    while (cursorDown.moveToNext()) {
                        onClickListTaskkey.add(cursorDown.getString(cursorDown.getColumnIndex("taskkey")));
                    }
                }
                String filedown = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The path is the external storage root, then the hidden download folder, then the
                // row's task key.
                String fileUrl = filedown + File.separator + ".aindexudownloade" + File.separator + onClickListTaskkey.get(position);
                File file = new File(fileUrl);
                if (file.exists()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                    intent.putExtra("baijiayun_url", fileUrl);
                    intent.putExtra("baijiayun_title", listName.get(position));
                    intent.putExtra("Taskkey", onClickListTaskkey.get(position));
                    mContext.startActivity(intent);

                } else {
                    Utils.setToast(mContext, fileUrl + "文件不存在");
                }
                cursorDown.close();

            }
        });
    }

    /**
     * Checks only the write permission. If that is missing, it requests both storage permissions
     * with request code 1 and leaves the result to the activity. Exceptions from the check are
     * printed and swallowed.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_pause, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pause:
                Log.e("TAG", "stirngList==" + stringList);
                // Nothing happens until a checkbox callback has filled stringList.
                if (stringList.size() > 0) {

                    for (int i = 0; i < stringList.size(); i++) {
                        // Deletes every table row with this name, then drops from the lists the
                        // entry at the first index holding that name.
                        Model.getInstace().getDbManager().deleteValue("tab_download_complete", "name=?", new String[]{stringList.get(i)});
                        int index = listName.indexOf(stringList.get(i));
                        listName.remove(index);
                        listSize.remove(index);
                        listTime.remove(index);
                        listTaskkey.remove(index);
                        completedAdapter.notifyDataSetInvalidated();
                        Log.e("TAG", "listTaskkeyArray=" + listTaskkeyArray);
                        // Removes the entry of each selected task key under the download folder,
                        // then shows a result toast.
                        deleteAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/", listTaskkeyArray);
                        tvStart.setText("全选");
                        tvPause.setText("(0)删除");
                    }
                    // Clears both selections; because stringList is the same list as listArray, it
                    // is emptied here too.
                    listArray.clear();
                    listTaskkeyArray.clear();
                }
                break;
            case R.id.tv_start:
                // Turning select-all on lets getView add each rendered row to the selection;
                // turning it off drops all selections.
                if (!isAllBoolean) {
                    isAllBoolean = true;
                    tvStart.setText("取消全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", true);
                } else {
                    isAllBoolean = false;
                    tvStart.setText("全选");
                    SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
                    listArray.clear();
                    listTaskkeyArray.clear();
                }
                completedAdapter.notifyDataSetChanged();
                break;
        }


    }

    /**
     * When path exists, deletes each task key's entry below it and toasts success; otherwise
     * nothing is deleted and a not-found toast shows. Path already ends in a slash, and
     * java.io.File collapses the doubled separator.
     */
    private void deleteAllFiles(String path, List<String> listTaskkeyArray) {
        Log.e("TAG", path);
        File dir = new File(path);
        if (dir.exists()) {
            for (int i = 0; i < listTaskkeyArray.size(); i++) {
                File file = new File(path + "/" + listTaskkeyArray.get(i));
                clear(file);
            }
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes recursively, children first, because File.delete fails on a non-empty directory. A
     * missing path is ignored and delete results are not checked.
     */
    private void clear(File file) {
        //判断路径存在
        if (file.exists()) {
            //删除文件
            if (file.isFile()) {
                file.delete();
                //删除文件夹（先清空里面的内容）
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file2 : files) {
                    clear(file2);
                }
            }
            file.delete();
        }
    }

    public void setAllCheckBox(AllCheckBox allCheckBox) {
        this.allCheckBox = allCheckBox;
    }

    public interface AllCheckBox {
        void onAllCheckBox(int count);
    }

    public void setAllTextView(AllTextView alltextView) {
        this.alltextView = alltextView;
    }

    /**
     * isCancel is true when every row is ticked, so the button should offer to cancel select-all.
     */
    public interface AllTextView {
        void onAllTextView(boolean isCancel);
    }

    public void setRemoveData(RemoveData removeData) {
        this.removeData = removeData;
    }

    public interface RemoveData {
        void onRemoveData(List<String> listArray);
    }

    public void setDeleteCheckBox(DeleteCheckBox deleteCheckBox) {
        this.deleteCheckBox = deleteCheckBox;
    }

    public interface DeleteCheckBox {
        void onDeleteCheckBox(List<String> listArray);
    }


    public void setDeleteCheckBox2(DeleteCheckBox2 deleteCheckBox2) {
        this.deleteCheckBox2 = deleteCheckBox2;

    }

    public interface DeleteCheckBox2 {
        void onDeleteCheckBox2(List<String> listArray);

    }

    /**
     * Renders rows from the fragment's parallel lists and, in edit mode, updates the two selection
     * lists and reports through the fragment's callbacks.
     */
    public class CompletedAdpater extends BaseAdapter {

        /**
         * A single tick count shared by all rows: rendering sets it to the total or to
         * listArray.size(), and each checkbox click moves it by one.
         */
        private int count;
        private Context context;

        public CompletedAdpater(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return listName == null ? 0 : listName.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored on convertView. In select-all mode each rendered row is ticked
         * and added if its name is missing; otherwise the box shows whether listArray holds the
         * name.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_dl_complete, null);
                convertView.setTag(new CompletedHolder(convertView));
            }
            CompletedHolder finalCompletedHolder = (CompletedHolder) convertView.getTag();
            finalCompletedHolder.tvDlComplete.setText(listName.get(position));
            finalCompletedHolder.tvSizeComplete.setText(listSize.get(position));
            finalCompletedHolder.tvTimeComplete.setText(listTime.get(position));

            if (SPCacheUtils.getBoolean(context, "download_ck")) {
                finalCompletedHolder.idCbSelectAll.setVisibility(View.VISIBLE);
                if (SPCacheUtils.getBoolean(context, "isAllBoolean")) {
                    finalCompletedHolder.idCbSelectAll.setChecked(true);
                    if (listArray.size() > 0) {
                        // isNew ends true only when no entry equals this row's name, because a
                        // match stops the scan with false. For example, with listArray [a, b], row
                        // c gives true and is added, while row b gives false.
                        boolean isNew = false;
                        for (int i = 0; i < listArray.size(); i++) {
                            if (listArray.get(i).equals(listName.get(position))) {
                                isNew = false;
                                break;
                            } else {
                                isNew = true;
                            }
                        }
                        if (isNew) {
                            listArray.add(listName.get(position));
                            listTaskkeyArray.add(listTaskkey.get(position));
                            // In select-all mode the label shows the full row count, for example 5
                            // for 5 rows, even before off-screen rows have been rendered and
                            // added.
                            count = listName.size();
                            allCheckBox.onAllCheckBox(count);
                        }
                    } else {
                        listArray.add(listName.get(position));
                        listTaskkeyArray.add(listTaskkey.get(position));
                        count = listName.size();
                        allCheckBox.onAllCheckBox(count);

                    }
                    removeData.onRemoveData(listArray);
                } else {
                    // Outside select-all, each render re-derives the count from the selection,
                    // which undoes any drift from clicks.
                    count = listArray.size();
                    allCheckBox.onAllCheckBox(count);
                    finalCompletedHolder.idCbSelectAll.setChecked(listArray.contains(listName.get(position)));
                }
                Log.e("TAG", "removeremoveremoveremove=" + listArray);

                // A new listener is set on every render and captures this position, so a recycled
                // row acts on the row it now shows.
                finalCompletedHolder.idCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChecked already holds the new state, since CheckBox toggles itself
                        // before calling the click listener.
                        if (finalCompletedHolder.idCbSelectAll.isChecked()) {
                            count++;
                            listArray.add(listName.get(position));
                            listTaskkeyArray.add(listTaskkey.get(position));
                        } else {
                            count--;
                            listArray.remove(listName.get(position));
                            listTaskkeyArray.remove(listTaskkey.get(position));
                        }
                        allCheckBox.onAllCheckBox(count);
                        removeData.onRemoveData(listArray);
                        deleteCheckBox2.onDeleteCheckBox2(listTaskkeyArray);
                        // When the count equals the row count, the label switches to its cancel
                        // form and the flag turns on; for example, ticking the last of 4 rows
                        // moves count to 4.
                        boolean notAllSelected = listName.size() == count ? false : true;
                        if (notAllSelected) {
                            alltextView.onAllTextView(false);
                        } else {
                            alltextView.onAllTextView(true);
                        }
                    }
                });
            } else {
                finalCompletedHolder.idCbSelectAll.setVisibility(View.GONE);
            }
            return convertView;
        }


        class CompletedHolder {
            @BindView(R.id.tv_dl_complete)
            TextView tvDlComplete;
            @BindView(R.id.tv_time_complete)
            TextView tvTimeComplete;
            @BindView(R.id.tv_size_complete)
            TextView tvSizeComplete;
            @BindView(R.id.id_cb_select_all)
            CheckBox idCbSelectAll;

            CompletedHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}

/*
 * Lists the finished downloads stored in the tab_download_complete table, plays a tapped entry
 * from external storage, and lets the user select rows and delete them from the table and the
 * disk. Four parallel lists (name, size, time, task key) are filled from the table in initView and
 * refilled on a download_completed event. The adapter and the delete path index these lists
 * together. Edit mode arrives as an editAll event and is stored under the download_ck key, which
 * getView reads back to show the check boxes. Selection lives in listArray and listTaskkeyArray,
 * and the adapter reports changes through callback interfaces that initView registers to update
 * the bottom labels and the lists used for deletion.
 */
package norrevex.norrevex.Fragment.Download;

import android.Manifest;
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
import norrevex.norrevex.Base.BaseFragment;
import norrevex.norrevex.Data.Model;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompletedFragment11 extends BaseFragment {
    @BindView(R.id.download_listview)
    ListView downloadListview;
    /**
     * Set from ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Parallel per-row data: entry i of listName, listSize, listTime and listTaskkey all describe
     * the same table row, in cursor order, so they must grow and shrink together.
     */
    protected List<String> listName = new ArrayList<>();
    protected List<String> listSize = new ArrayList<>();
    protected List<String> listTime = new ArrayList<>();
    /**
     * Names of the checked rows; getView and the check-box clicks add and remove them, and the
     * handler, the tv_start click and the delete button clear them.
     */
    protected List<String> listArray = new ArrayList<>();
    protected List<String> listTaskkey = new ArrayList<>();
    /**
     * Task keys re-read from the table on every item tap, so a tapped position is mapped through a
     * fresh key list.
     */
    protected List<String> onClickListTaskkey = new ArrayList<>();
    /**
     * Task keys of the checked rows, kept in step with listArray; deleteAllFiles removes one entry
     * per key.
     */
    protected List<String> listTaskkeyArray = new ArrayList<>();
    /**
     * Names the delete button walks; once the adapter has called RemoveData this is the same list
     * object as listArray.
     */
    protected List<String> stringList=new ArrayList<>();
    private CompletedAdpater completedAdapter;
    /**
     * Mirrors the isAllBoolean key; the tv_start click toggles it, and the AllTextView callback
     * sets it when a click makes every row checked or not.
     */
    private boolean isAllBoolean = false;
    /**
     * Callbacks that getView and its check-box listener call without null checks, so they must be
     * set before rows are drawn.
     */
    AllCheckBox allCheckBox;
    AllTextView alltextView;
    RemoveData removeData;
    DeleteCheckBox deleteCheckBox;
    DeleteCheckBox2 deleteCheckBox2;

    /**
     * Applies edit-mode changes on the main thread: what 1 enters edit mode and what 2 leaves it.
     * Both store the mode under download_ck and redraw, so getView shows or hides the check boxes.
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
                    // Clearing both selection lists makes edit mode start with nothing selected,
                    // matching the (0) count just shown.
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

    /**
     * Registration here pairs with the unregister in onDestroyView; EventBus throws if the same
     * subscriber is registered twice.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        llBottom.setVisibility(View.GONE);
        // The cast means this fragment must be hosted by DownloadActivity, or a ClassCastException
        // is thrown.
        verifyStoragePermissions((DownloadActivity) getActivity());
        // Each table row adds one entry to each parallel list in the same loop; with an empty
        // table the lists stay empty and the list view shows no rows.
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String size = cursor.getString(cursor.getColumnIndex("size"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String taskkey = cursor.getString(cursor.getColumnIndex("taskkey"));
                listName.add(name);
                listSize.add(size);
                listTime.add(time);
                listTaskkey.add(taskkey);
            }
        }
        completedAdapter = new CompletedAdpater(mContext);
        downloadListview.setAdapter(completedAdapter);
        // Resets the stored select-all flag that getView reads, so rows start unchecked.
        SPCacheUtils.putBoolean(mContext, "isAllBoolean", false);
        // The adapter reports the checked count here, and it becomes the number in the delete
        // label, e.g. 3 gives (3)删除.
        setAllCheckBox(new AllCheckBox() {
            @Override
            public void onAllCheckBox(int count) {
                tvPause.setText("(" + count + ")删除");
            }
        });
        // Called after each check-box click with true when every row is checked; keeps the
        // tv_start label, the field and the stored flag in agreement.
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
        // Takes the adapter's selected-name list as the list the delete button walks.
        setRemoveData(new RemoveData() {
            @Override
            public void onRemoveData(List<String> list) {
                stringList = list;
            }
        });
        setDeleteCheckBox2(new DeleteCheckBox2() {
            @Override
            public void onDeleteCheckBox2(List<String> list) {
                listTaskkeyArray = list;
            }
        });
        cursor.close();
        return view;
    }

    /**
     * Tells other subscribers whether this page is showing: the hide event carries one when
     * visible and two when not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new MessageEvent("hide", "one"));
        } else {
            EventBus.getDefault().post(new MessageEvent("hide", "two"));
        }
    }

    /**
     * Runs on the main thread in posting order, so it may touch views and lists directly.
     * download_completed reloads all four lists from the table and redraws. editAll with message
     * true enters edit mode; any other message leaves it, both through the handler.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN_ORDERED)
    public void CompletedEvenBus(MessageEvent even) {
        if (TextUtils.equals(even.type, "download_completed")) {
            // Clearing all four lists first and refilling them in one loop keeps them the same
            // length.
            listName.clear();
            listSize.clear();
            listTime.clear();
            listTaskkey.clear();
            Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String size = cursor.getString(cursor.getColumnIndex("size"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String taskkey = cursor.getString(cursor.getColumnIndex("taskkey"));
                    listName.add(name);
                    listSize.add(size);
                    listTime.add(time);
                    listTaskkey.add(taskkey);
                }
            }
            cursor.close();
            completedAdapter.notifyDataSetChanged();
        }
        if (TextUtils.equals(even.type, "editAll")) {
            if (TextUtils.equals(even.message, "true")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }


    /**
     * Unbinds the views and unsubscribes, so no event reaches this fragment after its view fields
     * are nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述:item点击监听
     */
    @Override
    public void addOnClick() {
        // Re-reads the task keys from the table on each tap and indexes them by the tapped
        // position, so the table must return rows in the same order as when listName was filled.
        downloadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onClickListTaskkey.clear();
                Cursor cursorQuery = Model.getInstace().getDbManager().selectValueRaw("select * from tab_download_complete", null);
                if (cursorQuery.getCount() > 0) {
                    while (cursorQuery.moveToNext()) {
                        String taskkey = cursorQuery.getString(cursorQuery.getColumnIndex("taskkey"));
                        onClickListTaskkey.add(taskkey);
                    }
                }
                // Each download is looked up as an entry named by its task key under the
                // .aindexudownloade folder on external storage; e.g. key abc gives
                // <storage>/.aindexudownloade/abc.
                String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                        ".aindexudownloade" + File.separator + onClickListTaskkey.get(position);
                // The path is handed to the local play activity only if it exists, along with the
                // row's name as title and its key; otherwise a toast shows the missing path.
                if (new File(videoPath).exists()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                    intent.putExtra("baijiayun_url", videoPath);
                    intent.putExtra("baijiayun_title", listName.get(position));
                    intent.putExtra("Taskkey", onClickListTaskkey.get(position));
                    mContext.startActivity(intent);
                } else {
                    Utils.setToast(mContext, videoPath + "文件不存在");
                }
                cursorQuery.close();
            }
        });
    }

    /**
     * 功能描述：判断读取磁盘权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but only the write permission is checked
     * before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Asks only when write access is not yet granted. The answer arrives asynchronously, so the
     * table load that follows in initView does not wait for it. Any exception is printed and
     * ignored.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tv_start toggles select-all: turning it on only stores the flag and redraws, letting getView
     * check and collect the rows it draws, while turning it off also clears both selection lists.
     * tv_pause deletes each selected name from the table and the four lists, then removes the
     * download entries of the selected keys.
     */
    @OnClick({R.id.tv_start, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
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
            case R.id.tv_pause:
                Log.e("TAG","stirngList=="+stringList);
                // For each name, indexOf finds its row so the same position is removed from all
                // four lists at once; removing from fewer lists would misalign the rest.
                if (stringList.size()>0){
                    for (int i=0;i<stringList.size();i++){
                        Model.getInstace().getDbManager().deleteValue("tab_download_complete", "name=?", new String[]{stringList.get(i)});
                        int index = listName.indexOf(stringList.get(i));
                        listName.remove(index);
                        listSize.remove(index);
                        listTime.remove(index);
                        listTaskkey.remove(index);
                        completedAdapter.notifyDataSetInvalidated();
                        Log.e("TAG","listTaskkeyArray="+listTaskkeyArray);
                        deleteAllFiles(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.aindexudownloade/",listTaskkeyArray);
                        tvStart.setText("全选");
                        tvPause.setText("(0)删除");
                          }
                    // Once RemoveData has run, stringList is this same list, so clearing listArray
                    // also empties it.
                    listArray.clear();
                    listTaskkeyArray.clear();
                            }
                break;
        }
    }
    /**
     * 功能描述：删除文件
     */
    private  void deleteAllFiles(String root,List<String>list) {
        // Deletes the entry named by each key under root, recursively if it is a folder. The
        // success toast shows whenever root exists, even if no keyed entry was found.
        Log.e("TAG",root);
        File dir = new File(root);
        if (dir.exists()) {
            for (int i=0;i<list.size();i++){
                clear(new File(root+"/"+list.get(i)));
            }
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Deletes depth-first: a folder's children go first because File.delete cannot remove a
     * non-empty directory; a missing file is skipped.
     */
    private  void clear(File file) {
        if (file.exists()) { //判断文件是否存在
            if (file.isFile()) { //判断是否是文件
                file.delete(); //删除文件
            } else if (file.isDirectory()) { //否则如果它是一个目录
                File[] files = file.listFiles(); //声明目录下所有的文件 files[];
                for (File files1:files) { //遍历目录下所有的文件
                    clear(files1); //把每个文件用这个方法进行迭代
                }
            }
            file.delete(); //删除文件夹
        }
    }

    /**
     * Draws one row per entry of listName, reading the same position from listSize and listTime.
     * In edit mode it shows a check box whose state comes from the stored flags and the selection
     * lists.
     */
    public class CompletedAdpater extends BaseAdapter {

        private Context context;
        /**
         * Checked count as the adapter tracks it: clicks add or subtract one, and redraws reset it
         * to the row count or to the size of listArray.
         */
        private  int count;

        @Override
        public int getCount() {
            // The row count comes from listName alone, so the other parallel lists must be at
            // least as long.
            return listName == null ? 0 : listName.size();
        }

        /**
         * Returns the position boxed as a Long, not the row's data.
         */
        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public CompletedAdpater(Context context) {
            this.context = context;
        }

        /**
         * Inflates a row and attaches a holder only for new rows; recycled views reuse the holder
         * stored in their tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_dl_complete, null);
                convertView.setTag(new CompletedHolder(convertView));
            }
            CompletedHolder finalCompletedHolder= (CompletedHolder) convertView.getTag();
                finalCompletedHolder.tvDlComplete.setText(listName.get(position));
                finalCompletedHolder.tvSizeComplete.setText(listSize.get(position));
                finalCompletedHolder.tvTimeComplete.setText(listTime.get(position));
                // download_ck, set by the handler, decides whether the check box is shown at all.
                boolean downloadCk = SPCacheUtils.getBoolean(context, "download_ck");
                if (downloadCk) {
                    finalCompletedHolder.idCbSelectAll.setVisibility(View.VISIBLE);
                    boolean allBoolean = SPCacheUtils.getBoolean(context, "isAllBoolean");
                    // With select-all on, each drawn row is checked and its name and key appended
                    // once. isNew ends true only if no stored name matches, e.g. listArray [a, b]
                    // and row c adds c, while row a adds nothing; rows sharing a name count once.
                    if (allBoolean) {
                        finalCompletedHolder.idCbSelectAll.setChecked(true);
                        if (listArray.size() > 0) {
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
                                // The reported count is the total row count, not the number
                                // collected so far.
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
                        // Without select-all, the check state is rebuilt from listArray, because a
                        // recycled view still shows the previous row's state.
                        count = listArray.size();
                        allCheckBox.onAllCheckBox(count);
                        finalCompletedHolder.idCbSelectAll.setChecked(listArray.contains(listName.get(position)));

                    }
                    Log.e("TAG", "removeremoveremoveremove=" + listArray);
                    // A new listener is set on each bind so it uses this row's position. A click
                    // adds or removes the row's name and key, pushes the count and both lists to
                    // the fragment, and updates the tv_start label when count equals the row
                    // count, e.g. 5 rows and count 5 shows 取消全选.
                    finalCompletedHolder.idCbSelectAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
        /**
         * Holds one row's views, bound once per inflated row.
         */
        class CompletedHolder{
            @BindView(R.id.tv_dl_complete)
            TextView tvDlComplete;
            @BindView(R.id.tv_time_complete)
            TextView tvTimeComplete;
            @BindView(R.id.tv_size_complete)
            TextView tvSizeComplete;
            @BindView(R.id.id_cb_select_all)
            CheckBox idCbSelectAll;

            CompletedHolder(View view){
                ButterKnife.bind(this,view);

            }
        }
    }

    /**
     * Receives the checked count from the adapter for the delete label.
     */
    public interface AllCheckBox {
        void onAllCheckBox(int count);
    }

    public void setAllCheckBox(AllCheckBox allCheckBox) {
        this.allCheckBox = allCheckBox;
    }

    /**
     * Receives true when every row is checked and false otherwise.
     */
    public interface AllTextView {
        void onAllTextView(boolean isCancel);
    }

    public void setAllTextView(AllTextView allTextView) {
        this.alltextView = allTextView;
    }

    /**
     * Receives the adapter's list of selected names.
     */
    public interface RemoveData {
        void onRemoveData(List<String> list);
    }

    public void setRemoveData(RemoveData removeData) {
        this.removeData = removeData;
    }

    public interface DeleteCheckBox {
        void onDeleteCheckBox(List<String> list);
    }

    public void setDeleteCheckBox(DeleteCheckBox deleteCheckBox) {
        this.deleteCheckBox = deleteCheckBox;
    }
    /**
     * Receives the adapter's list of selected task keys.
     */
    public interface DeleteCheckBox2 {
        void onDeleteCheckBox2(List<String> list);
    }

    public void setDeleteCheckBox2(DeleteCheckBox2 deleteCheckBox2) {
        this.deleteCheckBox2 = deleteCheckBox2;
    }
}

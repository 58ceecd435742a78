/*
 * Lists the download manager's tasks and drives a two-button bar whose meaning depends on mode: in
 * "start" the buttons start or pause every task, in "select" they toggle select-all or delete the
 * checked tasks. Mode changes arrive as "editAll_two" EventBus messages and pass through a
 * Handler. They reach the adapter through the "download_ck_two" and "isAllBoolean_download"
 * preferences, which each getView reads. The adapter reports checked task keys back through the
 * two listeners set in createView, and each row's holder is tied to its task's download listener
 * so progress redraws it.
 */
package sellebex.sellebex.Fragment.Download;

import android.Manifest;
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
import com.baijiahulian.downloader.listener.DownloadListener;

import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.NetworkUtils;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingFragmen extends BaseFragment {
    @BindView(R.id.download_listview)
    ListView downloadListview;
    Unbinder unbinder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private VideoDownloadManager downloadManager;
    private DownloadingAdapter adapter;
    public List<DownloadInfo> downloadTasks;
    /**
     * Mirrors the "isAllBoolean_download" preference; every place that flips it writes the
     * preference too, since the adapter reads only the preference.
     */
    private boolean allSelected;
    /**
     * Either "start", where both buttons act on all tasks, or "select", where they act on the
     * checked rows; onViewClicked and the selection callback branch on it.
     */
    private String mode = "start";
    /**
     * After the first selection callback this holds the adapter's own list rather than a copy, so
     * clearing it here also empties the adapter's selection.
     */
    private List<String> selectedKeys = new ArrayList<>();//存放已选中的TaskKey集合
    /**
     * getView and the row checkbox call both listeners without a null check, so createView has to
     * set them before the list draws its rows.
     */
    SelectionListener selectionListener;//编辑回调监听器
    SelectAllListener selectAllListener;//全选回调监听器

    /**
     * 申请SDCard存储权限
     * @param activity
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks only the write permission, but when it is missing asks for read and write together
     * with request code 1; any exception is printed and swallowed so view creation goes on.
     */
    public static void requestStoragePermission(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createView() {
        View view = View.inflate(mContext, R.layout.downloading_fragment, null);
        // Binding has to come before the llBottom and button calls below, which use the bound
        // fields; the matching unbind and EventBus unregister happen in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);// 注册订阅者
        llBottom.setVisibility(View.VISIBLE);
        requestStoragePermission(getActivity());
            // Each new view starts in "start" mode with the all-tasks labels.
            mode="start";
            tvStart.setText("全部开始");
            tvPause.setText("全部暂停");
            downloadManager = VideoDownloadService.getDownloadManager(mContext);
            downloadTasks = downloadManager.getAllTask();//获取所有的下载数据
            adapter = new DownloadingAdapter(mContext, downloadTasks);
            downloadListview.setAdapter(adapter);
            setSelectionListener(new SelectionListener() {
                @Override
                public void onSelectionChanged(List<String> keys, int count) {
                    // keys is the adapter's own list, so this shares it instead of copying; the
                    // count label is only rewritten in "select" mode, e.g. two checked rows show
                    // "(2)删除".
                    selectedKeys = keys;//保存已选中的keys
                    Log.e("TAG","tvPause="+tvPause);
                    if (TextUtils.equals(mode, "select")) {
                        tvPause.setText("(" + String.valueOf(count) + ")" + "删除");//选中的个数

                    }
                }
            });

            setSelectAllListener(new SelectAllListener() {
                @Override
                public void onSelectAllChanged(boolean selectAll) {
                    // Called from a row checkbox when the checked count reaches or leaves the task
                    // count; it keeps the button label, allSelected and the preference in step so
                    // the next getView agrees.
                    if (selectAll) {
                        allSelected = true;
                        tvStart.setText("取消全选");
                        PrefUtils.putBoolean(mContext, "isAllBoolean_download", true);
                    } else {
                        allSelected = false;
                        tvStart.setText("全选");
                        PrefUtils.putBoolean(mContext, "isAllBoolean_download", false);
                    }
                }
            });


        return view;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);// 反注册订阅者
    }
    /**
     * Runs on a background thread, so it only picks a Handler message, 1 when the edit flag is
     * "true" and 2 for anything else, and leaves the view changes to handleMessage.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)//方法发生线程：后台线程 不接受粘性事件
    public void onEventMainThread(EventMessage message) {
        if (TextUtils.equals(message.type, "editAll_two")) {
            Log.e("TAG", "message.message=" + message.message);
            if (TextUtils.equals(message.message, "true")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }
    /**
     * Switches between the two modes. "download_ck_two" is written before notifyDataSetChanged
     * because getView reads it to show or hide the checkboxes; in case 2 getView's hidden branch
     * also clears the adapter's keys and reports a zero count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://点击编辑
                mode = "select";
                tvStart.setText("全选");
                tvPause.setText("(0)" + "删除");
                //点击编辑的时候显示多选框，用sp保存状态
                PrefUtils.putBoolean(mContext, "download_ck_two", true);
                adapter.notifyDataSetChanged();
                break;
                case 2://点击完成
                    mode = "start";
                    tvStart.setText("全部开始");
                    tvPause.setText("全部暂停");
                    //点击完成的时候影藏多选框，用sp保存状态
                    PrefUtils.putBoolean(mContext, "download_ck_two", false);
                    adapter.notifyDataSetChanged();
                break;
            }
        }
    };

    /**
     * Runs on the main thread: "chongxin_wifi" starts every task and "no_gongzuo_wifi" pauses
     * every task, each with a toast; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100) //方法发生线程：主线程 不接受粘性事件
    public void onEventWif(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.type, "chongxin_wifi")) {
            ToastUtils.show(mContext, "网络连接");
            downloadManager.startAllTask();
        }
        if (TextUtils.equals(eventMessage.type, "no_gongzuo_wifi")) {
            downloadManager.pauseAllTask();
            ToastUtils.show(mContext, "wifi断开，下载暂停");
        }
    }



    @OnClick({R.id.tv_start, R.id.tv_pause})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start://全部开始
               // In "start" mode the start button obeys the "wifi" preference. With it on, tasks
               // start only for network type 1; with it off, type 1 or 0 both start them. For
               // example, preference off and type 0 starts all tasks, while preference on and type
               // 0 only shows a toast, as does any other type.
               if(mode.equals("start")){
                   boolean wifiOnly = PrefUtils.getBoolean(mContext, "wifi");
            int networkType = NetworkUtils.getNetworkType(mContext);
            if (wifiOnly) {
                if (networkType == 1) {
                    downloadManager.startAllTask();
                } else {
                    ToastUtils.show(mContext, "请在wifi下下载");
                }
            } else {
                if (networkType == 1 || networkType == 0) {
                    downloadManager.startAllTask();
                } else {
                    ToastUtils.show(mContext, "请链接网络");
                }
            }
               }else {
                   // In "select" mode the same button toggles select-all. Turning it off also
                   // clears selectedKeys, which is the adapter's list, so after the redraw no row
                   // is checked; turning it on lets getView refill the keys with every task key.
                   if(!allSelected){
                       allSelected = true;
                       tvStart.setText("取消全选");
                       PrefUtils.putBoolean(mContext, "isAllBoolean_download", true);
                   }else{
                       allSelected = false;
                       tvStart.setText("全选");
                       PrefUtils.putBoolean(mContext, "isAllBoolean_download", false);
                       selectedKeys.clear();
                   }
                   adapter.notifyDataSetChanged();
               }
                break;
            case R.id.tv_pause://全部暂停
               if(mode.equals("start")){
                   downloadManager.pauseAllTask();//一键暂停所有
               }else{
                   //批量删除
                   for(int i= 0;i<selectedKeys.size();i++){
                       // Removes each checked task by key, passing true as the second argument;
                       // the shared key list is then cleared and the label reset to (0) before the
                       // redraw.
                       downloadManager.removeTask(selectedKeys.get(i),true);
                   }
                   selectedKeys.clear();
                   tvPause.setText("(0)" + "删除");
                   adapter.notifyDataSetChanged();
               }

                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Posts a "hide" event with "two" when this page becomes visible and "one" when it stops
        // being visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().post(new EventMessage("hide", "two"));//隐藏编辑
        } else {
            EventBus.getDefault().post(new EventMessage("hide", "one"));//隐藏编辑
        }
    }

    /**
     * Adapter over the fragment's task list; its selectedKeys is a separate list from the fragment
     * field of that name until the first selection callback hands it over.
     */
    public class DownloadingAdapter extends BaseAdapter {
        private Context context;
        private List<DownloadInfo> downloads;
        /**
         * Tracked apart from selectedKeys.size(): getView sets it, and each checkbox click moves
         * it by one.
         */
        private int selectedCount;
        private List<String> selectedKeys = new ArrayList<>();

        public DownloadingAdapter(Context context, List<DownloadInfo> downloads) {
            this.context = context;
            this.downloads = downloads;
        }

        public DownloadInfo getDownloadInfo(int position) {
            return downloads.get(position);
        }

        @Override

        public int getCount() {
            // A null list shows as empty.
            return downloads == null ? 0 : downloads.size();
        }

        @Override
        public Object getItem(int position) {
            return getDownloadInfo(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when tasks are removed.
            return position;
        }


        @Override

        public View getView(final int position, View convertView, ViewGroup parent) {
            final DownloadInfo info = getDownloadInfo(position);
            // Recycled rows reuse the holder stored in the tag; only new rows inflate and bind
            // views.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_downloading, null);
                convertView.setTag(new HolderDownLoad(convertView));
            }
            final HolderDownLoad holder = (HolderDownLoad) convertView.getTag();

            // bind stores the task and redraws size, state, icon and progress; for a finished task
            // that redraw also removes it.
            holder.bind(info);
            String fileName = info.getFileName();
            // The file name holds two comma-separated parts, name then duration; only the name is
            // shown.
            if (!TextUtils.isEmpty(fileName)) {
                String[] parts = fileName.split(",");
                String videoName = parts[0];
                String videoTime = parts[1];
                holder.tvDownloading.setText(videoName);
            }
            holder.ivDlImage.setOnClickListener(holder);
            // A fresh listener on each draw ties the task to the holder now showing it, so
            // onProgress redraws that row.
            DownloadTaskListener taskListener = new DownloadTaskListener();
             //当前task绑定当前holder，用于更新UI
            taskListener.setUserTag(holder);
            info.setListener(taskListener);
            if (PrefUtils.getBoolean(context, "download_ck_two")) {
                holder.dlCbSelectAll.setVisibility(View.VISIBLE);
                // Under select-all, the keys are those of every task, shown or not, and the count is
                // the full list size; for example, 3 rows give 3. Otherwise a row shows whether its
                // key is selected; the keys are cleared where select-all is turned off, outside
                // "select" mode and after a delete.
                boolean isChecked= PrefUtils.getBoolean(context, "isAllBoolean_download");
                if(isChecked){
                    //如果是全选状态需要保存所有的taskkey和个数
                    holder.dlCbSelectAll.setChecked(true);
                    selectedKeys.clear();
                    for (DownloadInfo download : downloads) {
                        selectedKeys.add(download.getTaskKey());
                    }
                    selectedCount=downloads.size();
                }else{
                    holder.dlCbSelectAll.setChecked(selectedKeys.contains(info.getTaskKey()));
                    selectedCount=selectedKeys.size();
                }
                // Reported on every draw of a row with checkboxes shown, so the fragment's delete
                // label follows the adapter's count.
                selectionListener.onSelectionChanged(selectedKeys, selectedCount);
                holder.dlCbSelectAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example with 3 tasks and 2 checked: checking the third adds its key and
                        // the count becomes 3, equal to the size, so select-all is reported on;
                        // unchecking one then drops the count to 2 and reports it off.
                        if (holder.dlCbSelectAll.isChecked()) {
                            selectedKeys.add(info.getTaskKey());
                            selectedCount++;
                        } else {
                            selectedKeys.remove(info.getTaskKey());
                            selectedCount--;
                        }
                        selectionListener.onSelectionChanged(selectedKeys, selectedCount);

                        // allFlag is true when the count differs from the number of tasks.
                        boolean allFlag = downloads.size() == selectedCount ? false : true;//判断是否全选
                        if (allFlag) {
                            selectAllListener.onSelectAllChanged(false);//没有全选设置全选回调监听为false
                        } else {
                            selectAllListener.onSelectAllChanged(true);//全选中设置全选回调监听为true
                        }
                    }
                });
            } else {
                // With checkboxes hidden, every draw empties the selection and reports zero, which
                // resets the fragment's copy of the selection as well.
                holder.dlCbSelectAll.setVisibility(View.GONE);
                selectedKeys.clear();
                selectedCount = 0;
                selectionListener.onSelectionChanged(selectedKeys, selectedCount);
                holder.dlCbSelectAll.setChecked(false);

            }
            return convertView;
        }

        /**
         * 下载状态更新监听
         */

        private class DownloadTaskListener extends DownloadListener {
            /**
             * Redraws the holder stored as this listener's user tag; a null tag leaves nothing to
             * update.
             */
            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                HolderDownLoad holder = (HolderDownLoad) getUserTag();
                if (holder != null) {
                    holder.refreshView();
                }

            }

            @Override

            public void onFinish(DownloadInfo downloadInfo) {

            }

            /**
             * Errors are only logged; the row shows the error state on its next redraw.
             */
            @Override

            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                if (errorMsg != null) {
                    Log.e("TAG", "errorMsg==" + errorMsg);
                }
            }
        }

        class HolderDownLoad implements View.OnClickListener {

            @BindView(R.id.tv_downloading)
            TextView tvDownloading;
            @BindView(R.id.dl_progressbar)
            ProgressBar dlProgressbar;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.tv_size)
            TextView tvSize;
            @BindView(R.id.iv_dl_image)
            ImageView ivDlImage;
            @BindView(R.id.dl_cb_select_all)
            CheckBox dlCbSelectAll;
            private DownloadInfo info;

            public HolderDownLoad(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            /**
             * Redraws the row from info, which bind must set first; states 0, 1, 2, 3 and 5 only
             * change the label and icon, while state 4 also cleans up the finished task.
             */
            private void refreshView() {
                String downloadLength = Formatter.formatFileSize(context, info.getDownloadLength());//已经下载的大小
                String totalLength = Formatter.formatFileSize(context, info.getTotalLength());//总大小
                tvSize.setText(downloadLength + "/" + totalLength);
                if (info.getState() == 0) {//停止
                    tvState.setText("停止");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (info.getState() == 3) {//暂停
                    tvState.setText("暂停中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (info.getState() == 5) {//出错
                    tvState.setText("下载出错");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (info.getState() == 1) {//等待
                    tvState.setText("等待中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                } else if (info.getState() == 4) {//完成
                    tvState.setText("已完成");
                    ivDlImage.setImageResource(R.drawable.dl_waiting);
                    // Drops the vid row and the preference stored under that vid, which onClick
                    // reads as the token for re-adding, then removes the task from the manager and
                    // redraws the list.
                    int vid = info.getVideoId();
                    DatabaseManager.getInstance().getDatabase().delete("tab_download_vid", "vid=?", new String[]{String.valueOf(vid)});
                    PrefUtils.remove(mContext, String.valueOf(vid));
                    Log.e("TAG", "downloadInfo=" + downloadManager);
                    downloadManager.removeTask(info.getTaskKey());//移除task
                    notifyDataSetChanged();
                    String fileName = info.getFileName();
                    String[] split = fileName.split(",");
                    String videoName = split[0];
                    String videoTime = split[1];
                    String saveName = info.getTaskKey();
                    Log.e("TAG", "TAsKey==" + saveName);
                    String sql = "select * from tab_download_complete";
                    Cursor rawQuery = DatabaseManager.getInstance().getDatabase().rawQuery(sql, null);
                    // flag becomes false only when a row already has this task key, so a task is
                    // recorded once; e.g. rows A and B with key B skip the insert, while an empty
                    // table inserts.
                    boolean flag = true;
                    if (rawQuery.getCount() > 0) {
                        while (rawQuery.moveToNext()) {
                            String taskKey = rawQuery.getString(rawQuery.getColumnIndex("taskkey"));
                            if (TextUtils.equals(taskKey, String.valueOf(saveName))) {
                                flag = false;
                                break;
                            } else {
                                flag = true;
                            }
                        }

                    } else {
                        flag = true;
                    }
                    if (flag) {
                        DatabaseManager.getInstance().getDatabase().insertDownloadComplete(videoName, totalLength, videoTime, saveName);
                    }
                    // Posted whether or not a row was inserted.
                    EventBus.getDefault().post(new EventMessage("更新下载数据", "download_completed"));
                    rawQuery.close();
                } else if (info.getState() == 2) {//下载中
                    tvState.setText("下载中");
                    ivDlImage.setImageResource(R.drawable.downloading);
                }
                // Both bar values come from the same byte counts, so the bar fills as downloaded
                // over total.
                dlProgressbar.setMax((int) info.getTotalLength());
                dlProgressbar.setProgress((int) info.getDownloadLength());
            }


            /**
             * Has to run before refreshView is used, since refreshView reads info.
             */
            public void bind(DownloadInfo downloadInfo) {
                info = downloadInfo;
                refreshView();
            }

            @Override
            public void onClick(View view) {
                if (view.getId() == ivDlImage.getId()) {
                    // For stopped, paused or failed tasks, the vid row of this task's video in
                    // tab_download_vid triggers one addDownloadVideoTask with its video id and the
                    // pref string (its token) stored under that vid. Without that row nothing is
                    // re-added.
                    switch (info.getState()) {
                        case 0://停止
                        case 3://暂停
                        case 5://出错
                            {
                                String sql = "select * from tab_download_vid";
                                Cursor cursor = DatabaseManager.getInstance().getDatabase().rawQuery(sql, null);
                                List<String> list=new ArrayList<>();
                                if (cursor.getCount() > 0) {
                                    while (cursor.moveToNext()) {
                                        String vid = cursor.getString(cursor.getColumnIndex("vid"));
                                        list.add(vid);
                                    }
                                }
                                cursor.close();
                                if(list!=null){
                                    for(int i=0;i<list.size();i++){
                                        if (!TextUtils.equals(list.get(i), String.valueOf(info.getVideoId()))) {
                                            continue;
                                        }
                                        String token = PrefUtils.getString(mContext,list.get(i));
                                        downloadManager.addDownloadVideoTask(info.getVideoId(), token, info.getVideoType(),
                                                info.getEncryptType(), new VideoDownloadManager.OnVideoInfoGetListener() {
                                                    @Override
                                                    public void onVideoInfoGetSuccess() {
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onVideoInfoGetFailed(String message) {
                                                        ToastUtils.show(context, message);
                                                    }
                                                });
                                    }

                                }
                            }
                            break;
                        case 2://下载中
                            // A running task is paused by key; a click on a waiting task (state 1)
                            // matches no case and only redraws.
                            downloadManager.pauseTask(info.getTaskKey());

                            break;
                        case 4://完成
                            // A finished task gets a toast and the completed-data event again,
                            // without the task itself being touched.
                            ToastUtils.show(mContext, "下载完成");
                            EventBus.getDefault().post(new EventMessage("更新下载数据", "download_completed"));
                            break;
                    }
                    // Redraws with the state as it is right after the action; later changes arrive
                    // through onProgress.
                    refreshView();// 刷新View
                }
            }
        }
    }

    /**
     * Called by the adapter with its own key list and count on each draw of a row and each
     * checkbox click.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<String> keys, int selectedCount);
    }
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    /**
     * Called with true when a click leaves every task checked, and false otherwise.
     */
    public interface SelectAllListener {
        void onSelectAllChanged(boolean allSelected);
    }

    public void setSelectAllListener(SelectAllListener listener) {
        this.selectAllListener = listener;
    }
}

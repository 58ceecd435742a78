/*
 * Shows downloads in progress and lets the user start, pause, select and remove them. getData runs
 * from onResume once initData has built the adapter. It fetches the downloader's DownloadManager,
 * turns each task into a baijiayun DownloadingEntity in the shared list, and starts all tasks. The
 * manager field stays null until then, so the start, pause and network-event actions do nothing
 * before it is set. The two bottom buttons change role with edit mode: start-all and pause-all
 * normally, select-all and delete while editing. onDownloadStatusChanged updates matching 96ke
 * rows in place from DownloadManager_ callbacks.
 */
package sellebex.sellebex.fragment.download;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.DownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import sellebex.sellebex.Interface.OnCheckedListener;
import sellebex.sellebex.R;
import sellebex.sellebex.adapter.DownloadingAdapter;
import sellebex.sellebex.base.BaseFragment;
import sellebex.sellebex.entity.DownloadingEntity;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, OnCheckedListener, DownloadManager_.OnDownloadStatusChangedListener {

    private boolean isVisibleToUser;
    private RecyclerView rv_content;
    private List<DownloadingEntity> downloadList;
    private DownloadingAdapter adapter;
    private TextView tv_start;
    private TextView tv_pause;
    private boolean isEdit;
    private boolean isCheckAll;
    /**
     * Assigned only in getData; every other use reads this one shared instance.
     */
    private DownloadManager downloadManager;
    List<Integer> statusList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_downloading, null);
        rv_content = view.findViewById(R.id.rv_content);
        tv_start = view.findViewById(R.id.tv_start);
        tv_pause = view.findViewById(R.id.tv_pause);
        tv_start.setOnClickListener(this);
        tv_pause.setOnClickListener(this);
        // Guarded against registering twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        statusList = new ArrayList<>();
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void initData() {
        downloadList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        adapter = new DownloadingAdapter(R.layout.item_downloading, downloadList);
        rv_content.setAdapter(adapter);
        // Clicks on a row's child views, not on whole rows, drive per-task start and pause in
        // onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnCheckedListener(this);

    }

    /**
     * The list is rebuilt on every resume. The adapter check keeps getData from running before
     * initData has created the list and adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            downloadList.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Cleared before getData because getData only appends.
        if (TextUtils.equals(event.type, "download_completed")) {//下载完成
            if (adapter != null) {
                downloadList.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
        } else if (TextUtils.equals(event.type, "chongxin_wifi")) {
            // The saved wifi flag only picks which toast text is shown; all tasks restart either
            // way, but only once getData has set the manager.
            boolean wifi = SPCacheUtils.getBoolean(getContext(), "wifi");
            if (downloadManager != null) {
                if (wifi) {
                    Toast.makeText(mContext, "连接到wifi，下载继续", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "连接到wifi或4g，下载继续", Toast.LENGTH_SHORT).show();
                }
                downloadManager.startAllTask();
            }
        } else if (TextUtils.equals(event.type, "no_gongzuo_wifi")) {
            // Stops every task, again only after getData has set the manager.
            if (downloadManager != null) {
                Log.e("TAG", "切换到4g，停止下載");
                downloadManager.stopAllTask();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // In edit mode this button is select-all, toggled through the negated isCheckAll;
                // otherwise it starts every task.
                if (isEdit) { //点击全选
                    checkAll(!isCheckAll);
                    adapter.notifyDataSetChanged();
                } else {
                    //全部开始
                    if (downloadManager != null) {
                        downloadManager.startAllTask();
                    }

                }

                break;
            case R.id.tv_pause: //删除或全部暂停

                if (isEdit) {
                    // Entries are removed while walking, so i is stepped back after each one to
                    // avoid skipping the entry that slides into its place. Only baijiayun entries
                    // have a downloader task to remove; other types are just dropped from the
                    // list.
                    for (int i = 0; i < downloadList.size(); i++) {
                        DownloadingEntity downloadingEntity = downloadList.get(i);
                        if (downloadingEntity.isCheck()) {
                            if (TextUtils.equals(downloadingEntity.getType(), "baijiayun")) {
                                downloadManager.removeTask(downloadingEntity.getDownloadInformation().getTaskKey());
                            }
                            downloadList.remove(downloadingEntity);
                            i--;
                            countSelectNum();

                        }
                    }
                    // A single refresh after all removals.
                    adapter.notifyDataSetChanged();


                } else {
                    if (downloadManager != null) {
                        downloadManager.pauseAllTask();
                    }
                }

                break;

        }
    }

    /**
     * Appends one entry per task the manager reports, without clearing. It then calls startAllTask
     * whenever there is at least one task, so every rebuild on resume or event issues that call
     * again.
     */
    private void getData() {

        downloadManager = VideoDownloadService.getDownloadManager(mContext);
        List<DownloadInfo> allTask = downloadManager.getAllTask();

        for (DownloadInfo downloadInformation : allTask) {
            DownloadingEntity downloadingEntity = new DownloadingEntity();
            downloadingEntity.setType("baijiayun");
            downloadingEntity.setDownloadInformation(downloadInformation);
            downloadList.add(downloadingEntity);
        }

        adapter.notifyDataSetChanged();
        if (downloadManager != null && allTask.size() > 0) {
            downloadManager.startAllTask();
        }

    }


    @Override
    public void onDownloadStatusChanged(DownloadInfo_ downloadInfo) {
        // Only 96ke entries whose DownloadInfo_ id equals the callback's id are updated, by
        // fetching that row's views directly. A view can come back null, and the checks below then
        // skip it.
        for (int k = 0; k < downloadList.size(); k++) {
            DownloadingEntity downloadingEntity = downloadList.get(k);
            if (TextUtils.equals(downloadingEntity.getType(), "96ke") && downloadingEntity.getDownloadInfo() != null) {
                if (TextUtils.equals(downloadingEntity.getDownloadInfo().getId(), downloadInfo.getId())) {
                    TextView tv_state = (TextView) adapter.getViewByPosition(rv_content, k, R.id.tv_state);
                    TextView tv_size = (TextView) adapter.getViewByPosition(rv_content, k, R.id.tv_size);
                    ImageView iv_dl_image = (ImageView) adapter.getViewByPosition(rv_content, k, R.id.iv_dl_image);
                    ProgressBar dl_progressbar = (ProgressBar) adapter.getViewByPosition(rv_content, k, R.id.dl_progressbar);
                    // The arithmetic treats a progress of 10000 as the whole size and passes sizes
                    // in KB. For example, size 204800 with progress 5000 gives
                    // 204800*5000/10000/1024 = 100 and 204800/1024 = 200, shown as 100.00KB /
                    // 200.00KB.
                    String sizeStr = String.format("%s %S %s", formatBytes(downloadInfo.getSize() * downloadInfo.getProgress() / 10000 / 1024), "/", formatBytes(downloadInfo.getSize() / 1024));
                    if (tv_size != null && dl_progressbar != null) {
                        tv_size.setText(sizeStr);
                        Log.e("TAG", "onDownloadStatusChanged: downloadInfo.getProgress()==" + downloadInfo.getProgress());
                        // The same progress divided by 100 sets the bar, so 5000 puts it at 50.
                        dl_progressbar.setProgress(downloadInfo.getProgress() / 100);
                    }
                    // Only statuses 5, 2 and 4 change the label and icon; any other status leaves
                    // them as they were.
                    switch (downloadInfo.getStatus()) {
                        case 5:
                            if (tv_state != null && iv_dl_image != null) {
                                tv_state.setText("失败");
                                iv_dl_image.setImageResource(R.drawable.downloading);
                            }
                            break;
                        case 2:
                            if (tv_state != null && iv_dl_image != null) {
                                tv_state.setText("等待");
                                iv_dl_image.setImageResource(R.drawable.dl_waiting);
                            }

                            break;
                        case 4:
                            if (tv_state != null && iv_dl_image != null) {
                                tv_state.setText("下载完成");
                                iv_dl_image.setImageResource(R.drawable.downloading);
                            }
                            // On status 4 the whole list is emptied, not just this row.
                            if (adapter != null) {
                                downloadList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            break;

                    }
                }
            }
        }

    }

    //多选点击编辑
    public void edit() {
        // Before initData has created the adapter, edit does nothing.
        if (adapter == null) {
            return;
        }
        isEdit = true;
        adapter.setCheckBoxVisible(true);
        // While editing, the start and pause buttons act as select-all and delete; complete
        // restores their normal labels.
        tv_start.setText("全选");
        tv_pause.setText("删除");
        countSelectNum();

    }

    //多选点击完成
    public void complete() {
        if (adapter == null) {
            return;
        }
        // Check flags are not reset, so selections reappear on the next edit.
        isEdit = false;
        adapter.setCheckBoxVisible(false);
        tv_start.setText("全部开始");
        tv_pause.setText("全部暂停");
    }

    private void checkAll(boolean checked) {
        for (DownloadingEntity downloadingEntity : downloadList) {
            downloadingEntity.setCheck(checked);
        }
        countSelectNum();

    }

    /**
     * 选中状态
     */
    @Override
    public void onChecked(boolean isChecked) {
        countSelectNum();
    }

    /**
     * 计算选中框的个数
     */
    public void countSelectNum() {
        // With an empty list, num equals size at 0, so the button reads 取消全选; with 4 entries and 1
        // checked it reads 全选 and the delete label reads (1)删除.
        int num = 0;
        for (DownloadingEntity downloadingEntity : downloadList) {
            if (downloadingEntity.isCheck()) {
                num++;
            }
        }
        if (num == downloadList.size()) {
            isCheckAll = true;
            tv_start.setText("取消全选");
        } else {
            isCheckAll = false;
            tv_start.setText("全选");
        }
        if (num > 0) {
            tv_pause.setText("(" + num + ")删除");
        } else {
            tv_pause.setText("删除");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Only the baijiayun task behind the entry is acted on; entries of other types are ignored
        // by this handler.
        DownloadingEntity downloadingEntity = downloadList.get(i);
        DownloadInfo_ downloadInfo = downloadingEntity.getDownloadInfo();
        TextView tv_state = (TextView) adapter.getViewByPosition(rv_content, i, R.id.tv_state);
        ImageView iv_dl_image = (ImageView) adapter.getViewByPosition(rv_content, i, R.id.iv_dl_image);

        if (TextUtils.equals(downloadList.get(i).getType(), "baijiayun")) {
            //按任务状态切换下载
            DownloadInfo downloadInformation = downloadingEntity.getDownloadInformation();
            // States 0 and 3 re-add the task with all its stored parameters, 1 resumes it at once,
            // 2 pauses it, and 5 or any other state does nothing. Only the 1 and 2 branches set
            // the label and icon by hand before the full refresh below.
            switch (downloadInformation.getState()) {
                case 0:
                case 3:
                    downloadManager.addVideoTask(downloadInformation.getFileName(),downloadInformation.getTaskKey(), downloadInformation.getRequest(),downloadInformation.getListener(),
                            downloadInformation.getVideoId(),downloadInformation.getVideoType(),downloadInformation.getEncryptType(),downloadInformation.getVideoToken(),downloadInformation.getExtraInfo());
                    break;
                case 1:
                    downloadManager.resumeTaskNow(downloadInformation.getTaskKey());
                    tv_state.setText("下载中");
                    iv_dl_image.setImageResource(R.drawable.dl_waiting);
                    break;
                case 2:
                    downloadManager.pauseTask(downloadInformation.getTaskKey());
                    tv_state.setText("暂停中");
                    iv_dl_image.setImageResource(R.drawable.downloading);
                    break;
                case 5:
                    break;
                default:

                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a size in KB. The thresholds are decimal (1000) but the divisors are 1024: 1500 gives
     * 1500/1024 = 1.46MB, 2000000 gives 1.91GB, and exactly 1000 stays 1000.00KB.
     */
    public String formatBytes(double size) {
        if (size > 1000 * 1000) {
            return String.format("%.2fGB", size / 1024 / 1024);
        } else if (size > 1000) {
            return String.format("%.2fMB", size / 1024);
        } else {
            return String.format("%.2fKB", size);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}

/*
 * Binds rows for downloads in progress from two download backends, chosen by the entity's type
 * string, showing name, downloaded/total size, a progress bar, a state label and a state icon.
 * Check boxes work as in the downloaded list, and clicks on the state icon go through the
 * adapter's child-click mechanism. For "baijiayun" rows each bind attaches a download listener:
 * progress stores the new info and rebinds the whole list, and finish records the video in the
 * BJYDownloadInfo table once, removes the task and posts an EventBus message. Binding can itself
 * act on tasks, restarting or removing them depending on the state it sees.
 */
package sellebex.sellebex.adapter;

import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.CompoundButton;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.listener.DownloadListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.koo96.sdk.DownloadInfo_;

import sellebex.sellebex.Interface.OnCheckedListener;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.course96k.ToastUtil;
import sellebex.sellebex.data.greendao.BJYDownloadInfoDao;
import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.data.greendaoentity.OwnDownloadInfo;
import sellebex.sellebex.entity.DownloadingEntity;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.NetUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadingAdapter extends BaseQuickAdapter<DownloadingEntity,BaseViewHolder> {
    private OnCheckedListener listener;
    private boolean isCheckBoxVisible;

    public DownloadingAdapter(int layoutResId, @Nullable List<DownloadingEntity> data) {
        super(layoutResId, data);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DownloadingEntity item) {
        // The previous item's listener is taken off before the checked state is set, and this
        // item's is attached after it, so binding reports no check change. listener must be set
        // before a box is toggled, as it is called without a null check.
        helper.setGone(R.id.dl_cb_select_all, isCheckBoxVisible)
                .addOnClickListener(R.id.iv_dl_image)
                .setOnCheckedChangeListener(R.id.dl_cb_select_all, null)
                .setChecked(R.id.dl_cb_select_all, item.isCheck())
                .setOnCheckedChangeListener(R.id.dl_cb_select_all, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setCheck(isChecked);
                        listener.onChecked(isChecked);
                    }
                });
        // A null type throws here, and any unlisted type sets only the check box.
        switch (item.getType()) {
            //96课堂
            case "96ke":
                final OwnDownloadInfo ownDownloadInfo = item.getOwnDownloadInfo();
                final DownloadInfo_ downloadInfo = item.getDownloadInfo();
                String[] nameSets;
                String name;
                // Without own info the name is left empty. downloadInfo, however, is used below
                // without a check and must be present.
                if (ownDownloadInfo != null) {
                     nameSets = ownDownloadInfo.getName().split("&");
                     name = nameSets[0];
                }else{
                    name="";
                }
                 // The code treats progress as hundredths of a percent: dividing by 10000 gives
                 // the fraction and dividing by 100 gives the bar percent. For size 4096000 and
                 // progress 2500, downloaded is 4096000*2500/10000/1024 = 1000, which shows
                 // "1000.00KB". Total is 4000, which shows "3.91MB", and the bar is set to 25.
                 final String downloadedStr = String.format("%s %S %s", formatBytes(downloadInfo.getSize() * downloadInfo.getProgress() / 10000 / 1024), "/", formatBytes(downloadInfo.getSize() / 1024));

                helper.setText(R.id.tv_downloading, name)
                        .setText(R.id.tv_size, downloadedStr)
                        .setProgress(R.id.dl_progressbar, downloadInfo.getProgress() / 100);


                // Statuses other than the five listed set no label or icon, so a recycled row
                // keeps the ones it had.
                switch (downloadInfo.getStatus()) {
                    case 6:
                        helper.setText(R.id.tv_state, "停止")
                                .setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                        break;
                    case 2:
                        helper.setText(R.id.tv_state, "等待")
                                .setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
                        break;
                    case 5:
                        helper.setText(R.id.tv_state, "失败")
                                .setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                        break;
                    case 8:
                        helper.setText(R.id.tv_state, "暂停中")
                                .setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                        break;
                    case 3:
                        helper.setText(R.id.tv_state, "下载中")
                                .setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
                        break;


                }
                break;
            //百家云
            case "baijiayun":

                final DownloadInfo downloadInformation = item.getDownloadInformation();

                String fileName = downloadInformation.getFileName();


                //当前进度
                float progress = downloadInformation.getProgress();

                // This bar value is replaced below by the downloaded byte count, so only the later
                // call decides what the bar shows.
                helper.setText(R.id.tv_downloading, fileName)
                        .setProgress(R.id.dl_progressbar, (int) progress);

                //已下载 文件大小
                final String downloadLength = Formatter.formatFileSize(mContext, downloadInformation.getDownloadLength());

                //文件总大小
                final String totalLength = Formatter.formatFileSize(mContext, downloadInformation.getTotalLength());
                // The bar is measured in bytes against the total length, and both sizes in the
                // label are formatted by Formatter.formatFileSize.
                helper.setProgress(R.id.dl_progressbar, (int) downloadInformation.getDownloadLength())
                        .setMax(R.id.dl_progressbar, (int) downloadInformation.getTotalLength())

                        .setText(R.id.tv_size, downloadLength + "/" + totalLength)
                        .setText(R.id.tv_state, "下载中");

                if (downloadInformation.getState() == 0) {
                    helper.setText(R.id.tv_state, "")
                            .setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                } else if (downloadInformation.getState() == 3) {
                    helper.setText(R.id.tv_state, "暂停中")
                            .setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                } else if(downloadInformation.getState()==5){
                    helper.setText(R.id.tv_state, "网络波动，下载暂停")
                            .setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                    // Restarts every task through the download manager only when NetUtil reports
                    // network state 1, and this happens on each bind of such a row.
                    if(NetUtil.getNetWorkState(mContext)==1){
                        VideoDownloadService.getDownloadManager(mContext).startAllTask();

                    }
                }else if(downloadInformation.getState()==1){
                    helper.setText(R.id.tv_state, "等待中")
                            .setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);

                }else if (downloadInformation.getState() == 4) {
                    helper.setText(R.id.tv_state, "下载完成")
                            .setImageResource(R.id.iv_dl_image, R.drawable.downloading);

                    // A completed task is removed from the manager while the row is being bound.
                    VideoDownloadService.getDownloadManager(mContext).removeTask(downloadInformation.getTaskKey());

                } else if (downloadInformation.getState() == 2) {
                    helper.setText(R.id.tv_state, "下载中")
                            .setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
                }

                // The listener captures this bind's item, downloadInformation and totalLength, and
                // a new one is attached each time the row is bound.
                downloadInformation.setListener(new DownloadListener() {
                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        item.setDownloadInformation(downloadInfo);
                        // Rebinds every row, which attaches listeners again and repeats the state
                        // actions above.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish(DownloadInfo downloadInfo) {
                        BJYDownloadInfoDao bjyDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao();

                        //首先查询数据库中是否有距离保存过
                        List<BJYDownloadInfo> BJYDownloadInfoList = bjyDownloadInfoDao.queryBuilder().where(BJYDownloadInfoDao.Properties.VideoId.eq(downloadInformation.getVideoId())).build().list();
                        // Inserts a record only when none exists for this video id, so repeated
                        // finish callbacks do not add duplicate rows.
                        if (BJYDownloadInfoList.size() <= 0) {
                            //已下载的文件保存的数据库中
                            BJYDownloadInfo bjyDownloadInfo = new BJYDownloadInfo();
                            bjyDownloadInfo.setVideoKey(downloadInformation.getTaskKey());
                            bjyDownloadInfo.setVideoName(downloadInformation.getFileName());
                            // Stores only the text before the first comma of the extra info, and
                            // needs getExtraInfo to be non-null.
                            bjyDownloadInfo.setVideoTime(downloadInformation.getExtraInfo().split(",")[0]);
                            // The type column receives the formatted total size string computed at
                            // bind time.
                            bjyDownloadInfo.setType(totalLength);
                            bjyDownloadInfo.setVideoId(String.valueOf(downloadInformation.getVideoId()));

                            bjyDownloadInfoDao.insert(bjyDownloadInfo);
                        }
                        // Removal uses the task key from the callback's info, while the stored
                        // fields come from the info captured at bind time.
                        VideoDownloadService.getDownloadManager(mContext).removeTask(downloadInfo.getTaskKey());

                       EventBus.getDefault().post(new EventMessage("更新下载数据","download_completed"));
                    }

                    @Override
                    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                        ToastUtil.showShort("[s: "+errorMsg+" e: "+(e!=null?e.getMessage():null)+" c:"+e+"]");
                        // Restarts all tasks through the singleton manager and posts the same
                        // message that finish posts.
                        VideoDownloadManager.getInstance().startAllTask();
                        EventBus.getDefault().post(new EventMessage("更新下载数据","download_completed"));
                        if(e!=null){
                            Log.e("TAG", "onError: "+e.toString() );

                        }

                    }
                });
                break;
        }


    }
    /**
     * Same conversion as in the downloaded list: the input is in kilobytes, so 2048 shows "2.00MB"
     * and 500 shows "500.00KB".
     */
    public String formatBytes(double bytes) {
        if (bytes > 1000000) {
            return String.format("%.2fGB",bytes / 1024/1024);
        } else if (bytes > 1000) {
            return String.format("%.2fMB",bytes / 1024);
        }else{
            return String.format("%.2fKB",bytes);
        }
    }
    /**
     * 将下拉检查框显示在视野内
     *
     * @param isCheckBoxVisible
     */
    public void setCheckBoxVisible(boolean isCheckBoxVisible) {
        this.isCheckBoxVisible = isCheckBoxVisible;
        notifyDataSetChanged();
    }
}

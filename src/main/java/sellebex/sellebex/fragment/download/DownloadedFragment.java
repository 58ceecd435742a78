/*
 * Lists finished downloads from two sources and lets the user play them or delete them in bulk.
 * getData fills one shared list of DownloadedEntity rows. It first adds one row per
 * BJYDownloadInfo database row, then one row per pairing of a status-4 DownloadInfo_ from
 * DownloadManager_ with an OwnDownloadInfo row of the same download id. The adapter renders that
 * same list. A tap either toggles an entry's check flag (in edit mode, entered through edit and
 * left through complete) or opens the matching local player. Check changes funnel into
 * countSelectNum, which keeps the bottom-bar labels and isCheckAll in step with the list.
 */
package sellebex.sellebex.fragment.download;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import sellebex.sellebex.Interface.OnCheckedListener;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.adapter.DownloadedAdapter;
import sellebex.sellebex.baijiayun.BaiJiaYunLocalPlayActivity;
import sellebex.sellebex.base.BaseFragment;
import sellebex.sellebex.course96k.Play96k.LocalPlayVideo96keActivity;
import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.data.greendao.OwnDownloadInfoDao;
import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.data.greendaoentity.OwnDownloadInfo;
import sellebex.sellebex.entity.DownloadedEntity;
import sellebex.sellebex.utils.Const96k;
import sellebex.sellebex.utils.EventBus.MessageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已缓存
 */
public class DownloadedFragment extends BaseFragment implements OnCheckedListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    RecyclerView rv_content;
    private List<DownloadedEntity> downloadedList;
    private DownloadedAdapter adapter;
    private boolean isVisibleToUser;
    /**
     * Set by edit and cleared by complete; decides whether a row tap toggles selection or starts
     * playback.
     */
    private boolean isEdit;
    TextView tv_check_all;
    TextView tv_delete;
    LinearLayout ll_bottom;
    /**
     * Recomputed by countSelectNum from the check flags; the check-all button passes its negation,
     * so this value decides whether the next press selects or clears every entry.
     */
    private boolean isCheckAll;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_downloaded, null);
        // Guarded so a second call to initView does not register the same subscriber twice;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rv_content = view.findViewById(R.id.rv_content);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        tv_check_all = view.findViewById(R.id.tv_check_all);
        tv_delete = view.findViewById(R.id.tv_delete);
        // The bar holding select-all and delete stays hidden until edit shows it.
        ll_bottom.setVisibility(View.GONE);
        tv_check_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        downloadedList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter is given this same list object, so later add, remove and clear calls on
        // downloadedList only need a notifyDataSetChanged to appear on screen.
        adapter = new DownloadedAdapter(R.layout.item_dl_complete, downloadedList);
        rv_content.setAdapter(adapter);
        adapter.setOnCheckedListener(this);
        adapter.setOnItemClickListener(this);
        getData();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // getData only appends, so the list is emptied first; without the clear, every event would
        // show each entry twice.
        if (TextUtils.equals(event.type, "download_completed")) {//下载完成
            if (adapter != null) {
                downloadedList.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
        }

    }

    /**
     * Appends rows and never clears, so callers must start from an empty list. A 96ke entry is
     * made for each OwnDownloadInfo whose download id, turned into a string, equals a kept
     * DownloadInfo_ id. A DownloadInfo_ with no matching row yields no entry, and one with two
     * matching rows yields two entries.
     */
    private void getData() {
        List<BJYDownloadInfo> bjyDownloadInfos = GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().loadAll();
        for (BJYDownloadInfo bjyDownloadInfo : bjyDownloadInfos) {
            DownloadedEntity downloadedEntity = new DownloadedEntity();
            downloadedEntity.setType("baijiayun");
            downloadedEntity.setBaiJiaYunDownloadCourseSon(bjyDownloadInfo);
            downloadedList.add(downloadedEntity);

        }

        List<OwnDownloadInfo> ownDownloadInfos = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();

        //获取已下载完成的
        List<DownloadInfo_> downloadInfo_s = DownloadManager_.listDownloadInfo();
        for (DownloadInfo_ downloadInfo_ : downloadInfo_s) {
            // Only DownloadManager_ entries whose status is 4 are paired; all others are skipped
            // before the inner loop.
            if (downloadInfo_.getStatus() != 4) {
                continue;
            }
            for (OwnDownloadInfo ownDownloadInfo : ownDownloadInfos) {
                if (TextUtils.equals(downloadInfo_.getId(), String.valueOf(ownDownloadInfo.getDownloadId()))) {
                    DownloadedEntity downloadedEntity = new DownloadedEntity();
                    downloadedEntity.setType("96ke");
                    downloadedEntity.setDownloadInfo(downloadInfo_);
                    downloadedEntity.setOwnDownloadInfo(ownDownloadInfo);
                    downloadedList.add(downloadedEntity);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // In edit mode a tap only flips that entry's check flag; countSelectNum is not called on
        // this path.
        if (isEdit) {
            boolean check = downloadedList.get(i).isCheck();
            downloadedList.get(i).setCheck(!check);
            adapter.notifyDataSetChanged();
        } else {
            if (TextUtils.equals(downloadedList.get(i).getType(), "baijiayun")) {
                BJYDownloadInfo baiJiaYunDownloadCourseSon = downloadedList.get(i).getBaiJiaYunDownloadCourseSon();
                if (baiJiaYunDownloadCourseSon == null) {
                    Toast.makeText(mContext, "该文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file is looked up in the shared download directory by its stored video name,
                // e.g. a name of Lesson1_part.mp4 is checked at that directory plus
                // Lesson1_part.mp4.
                String path = Const96k.getDownloadPath(mContext) + baiJiaYunDownloadCourseSon.getVideoName();
                File file = new File(path);
                if (file.exists()) {
                    String title;
                    // The title is the text before the first underscore, so Lesson1_part.mp4 gives
                    // Lesson1; a name without an underscore is used whole.
                    if (baiJiaYunDownloadCourseSon.getVideoName().contains("_")) {
                        title = baiJiaYunDownloadCourseSon.getVideoName().split("_")[0];
                    } else {
                        title = baiJiaYunDownloadCourseSon.getVideoName();
                    }
                    Intent intent = new Intent();
                    intent.setClass(mContext, BaiJiaYunLocalPlayActivity.class);
                    intent.putExtra("baijiayun_url", file.getAbsolutePath());
                    intent.putExtra("baijiayun_title", title);
                    intent.putExtra("Taskkey", baiJiaYunDownloadCourseSon.getVideoKey());
                    mContext.startActivity(intent);

                } else {
                    Toast.makeText(mContext, file.getAbsolutePath() + "文件不存在", Toast.LENGTH_SHORT).show();

                }
            } else if (TextUtils.equals(downloadedList.get(i).getType(), "96ke")) {
                // Unlike the baijiayun branch, no file check is made here; the player only
                // receives the stored url and name from the OwnDownloadInfo row.
                DownloadInfo_ downloadInfo = downloadedList.get(i).getDownloadInfo();
                OwnDownloadInfo ownDownloadInfo = downloadedList.get(i).getOwnDownloadInfo();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LocalPlayVideo96keActivity.class);
                intent.putExtra("url",ownDownloadInfo.getUrl());
                intent.putExtra("name",ownDownloadInfo.getName());
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void addOnClick() {

    }

    /**
     * 多选删除文件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_all:
                // Passing the negation makes the button a toggle: when every entry is checked it
                // clears them all, otherwise it checks them all.
                checkAll(!this.isCheckAll);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Entries are removed while the list is walked, so i is stepped back after each
                // removal; otherwise the entry that slides into the freed index would be skipped.
                // Each removal also refreshes the labels.
                for (int i = 0; i < downloadedList.size(); i++) {
                    DownloadedEntity downloadedEntity = downloadedList.get(i);
                    if (downloadedEntity.isCheck()) {
                        if (TextUtils.equals(downloadedEntity.getType(), "baijiayun")) {
                            // Deletes the database row by its key, then the video file at the same
                            // path that onItemClick plays from.
                            GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao().deleteByKey(downloadedEntity.getBaiJiaYunDownloadCourseSon().getId());
                            deleteFile(Const96k.getDownloadPath(mContext) + downloadedEntity.getBaiJiaYunDownloadCourseSon().getVideoName());
                        } else if (TextUtils.equals(downloadedEntity.getType(), "96ke")) {
                            OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                            // The row is the one this entry was listed with; rows may share a
                            // download id (see getData), so it is not looked up by that id.
                            OwnDownloadInfo ownDownloadInfo = downloadedEntity.getOwnDownloadInfo();
                            ownDownloadInfoDao.delete(ownDownloadInfo);

                            // Also removes the download from DownloadManager_ by the id the entry
                            // was listed with.
                            DownloadManager_.delete(downloadedEntity.getDownloadInfo().getId());
                        }
                        downloadedList.remove(downloadedEntity);
                        i--;
                        countSelectNum();

                    }
                }
                // Posted once after the loop, even when nothing was checked.
                EventBus.getDefault().post(new EventMessage("更新下载数据", "download_completed"));
                break;
            default:
                break;
        }

    }

    /**
     * A missing file only produces a toast; by then the caller has already deleted the database
     * row.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选中框选中,取消选中
     */
    @Override
    public void onChecked(boolean isChecked) {
        countSelectNum();
    }

    /**
     * 全选
     */
    private void checkAll(boolean checked) {
        // Gives every entry the same flag, then recounts so the labels and isCheckAll match.
        for (DownloadedEntity downloadedEntity : downloadedList) {
            downloadedEntity.setCheck(checked);
        }
        countSelectNum();
    }

    //多选点击编辑
    public void edit() {
        // Before initData has created the adapter, edit does nothing.
        if (adapter == null) {
            return;
        }
        isEdit = true;
        adapter.setCheckBoxVisible(true);
        ll_bottom.setVisibility(View.VISIBLE);
        countSelectNum();

    }

    //多选点击完成
    public void complete() {
        if (adapter == null) {
            return;
        }
        // Check flags are left as they are, so earlier selections show again on the next edit.
        isEdit = false;
        adapter.setCheckBoxVisible(false);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * 计算选中框的个数
     */
    public void countSelectNum() {
        // Counts checked entries to set both labels. With an empty list, num and size are both 0,
        // so isCheckAll becomes true and the button reads 取消全选. With 3 entries and 2 checked, it
        // reads 全选 and the delete label reads (2)删除.
        int num = 0;
        for (DownloadedEntity downloadedEntity : downloadedList) {
            if (downloadedEntity.isCheck()) {
                num++;
            }
        }
        if (num == downloadedList.size()) {
            isCheckAll = true;
            tv_check_all.setText("取消全选");
        } else {
            isCheckAll = false;
            tv_check_all.setText("全选");

        }
        if (num > 0) {
            tv_delete.setText("(" + num + ")删除");
        } else {
            tv_delete.setText("删除");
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

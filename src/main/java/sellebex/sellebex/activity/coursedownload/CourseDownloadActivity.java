/*
 * Shows a course's downloadable sections as a two-level list with every group expanded on load,
 * lets the user tick items one at a time or all at once, and hands the ticked items to the
 * presenter to download. initData has to create the presenter's service and the progress dialog
 * before it requests data, because that request shows the dialog straight away. The check flags
 * for groups and children live on the entity objects in parentKpointDownList. The adapter, this
 * activity and the presenter all share those objects and change them in place. After each change,
 * countDownloadNum rebuilds count and the select-all box from the flags.
 */
package sellebex.sellebex.activity.coursedownload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sellebex.sellebex.R;
import sellebex.sellebex.adapter.CourseDownloadAdapter;
import sellebex.sellebex.course96k.ToastUtil;
import sellebex.sellebex.entity.CourseDownloadEntity;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.utils.NetUtil;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;

import java.util.List;

/**
 * @describe 课程下载
 */

public class CourseDownloadActivity extends MVPBaseActivity<CourseDownloadContract.View, CourseDownloadPresenter> implements CourseDownloadContract.View, ExpandableListView.OnChildClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.expandable)
    ExpandableListView expandable;
    @BindView(R.id.ll_All_Download)
    LinearLayout llAllDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.ll_Choice_Download)
    LinearLayout llChoiceDownload;
    @BindView(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    /**
     * Replaced in initData by the "course_download" intent extra before any request is made;
     * getStringExtra returns null when that extra is absent.
     */
    private String courseId = "0";
    private CourseDownloadAdapter courseDownloadAdapter;
    /**
     * Set only by showData and null until a successful response arrives; checkAll and
     * countDownloadNum check for that before they loop.
     */
    private List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList;
    /**
     * Only children whose canDown is "true" are counted, and the value is passed to the presenter
     * as the number of tasks to expect.
     */
    private int count;//计算已选中个数
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_course;
    }


    /**
     * Frist must run first because it creates the Retrofit service that getNetData uses.
     */
    @Override
    protected void initData() {
        mPresenter.Frist();
        verifyStoragePermissions(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvTitle.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_download");
        mPresenter.getNetData(courseId);
    }

    @Override
    public void showData(CourseDownloadEntity courseDownloadEntity) {
        parentKpointDownList = courseDownloadEntity.getEntity().getParentKpointDownList();
        //展开list条目
        if (parentKpointDownList != null && parentKpointDownList.size() > 0) {
            // The adapter is created only for a non-empty list; while it is null, checkAll treats
            // the list as not loaded.
            courseDownloadAdapter = new CourseDownloadAdapter(this, parentKpointDownList);
            expandable.setAdapter(courseDownloadAdapter);
            //设置分组Item打开
            for (int i = 0; i < parentKpointDownList.size(); i++) {
                expandable.expandGroup(i);
            }
        }
        expandable.setOnChildClickListener(this);
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @OnClick({R.id.iv_back, R.id.ll_Choice_Download, R.id.id_cb_select_all})
    public void onViewClicked(View view) {
        int netType;
        boolean wifi;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_Choice_Download:
                netType = NetUtil.getNetWorkState(this);
                wifi = SPCacheUtils.getBoolean(this, "wifi");
                // Recounted before the checks so count matches the current ticks rather than an
                // older value.
                countDownloadNum();
                // With the "wifi" preference set, only a network type of 1 may download; without
                // it, types 0 and 1 may, and any other type shows the connect-to-network toast.
                if (wifi) {
                    if (netType == 1) {
                        if (count > 0) {
                            mPresenter.download(this, parentKpointDownList, count);
                        } else {
                            Utils.setToast(this, "您没有选中");
                        }
                    } else {
                        Utils.setToast(this, "请在wifi下下载");
                    }
                } else if (netType == 0 || netType == 1) {
                    if (count > 0) {
                        mPresenter.download(this, parentKpointDownList, count);
                    } else {
                        Utils.setToast(this, "您没有选中");
                    }
                } else {
                    Utils.setToast(this, "请连接网络");
                }
                break;
            case R.id.id_cb_select_all:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                if (idCbSelectAll.isChecked()) {
                    idCbSelectAll.setText("取消全选");
                    checkAll(true);
                } else {
                    idCbSelectAll.setText("全部选择");
                    checkAll(false);
                }
                break;
        }
    }

    /**
     * Flips the tapped child's flag whatever its canDown value. It then sets the group's flag to
     * whether every downloadable child in that group is ticked. Example: with children A and B
     * downloadable and C not, ticking A and then B marks the group checked even though C stays
     * unticked.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList
                .get(groupPosition).getKpointList().get(childPosition);
        boolean check = kpointListBean.isCheck();
        kpointListBean.setCheck(!check);
        List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean> kpointList = parentKpointDownList
                .get(groupPosition).getKpointList();
        boolean isCheckState = true;
        for (int i = 0; i < kpointList.size(); i++) {
            if (TextUtils.equals(kpointList.get(i).getCanDown(), "true") && !kpointList.get(i).isCheck()) {
                isCheckState = false;
                break;
            }
        }
        parentKpointDownList.get(groupPosition).setCheck(isCheckState);
        courseDownloadAdapter.notifyDataSetChanged();
        countDownloadNum();
        return false;
    }

    //全选功能
    public void checkAll(boolean state) {
        if (courseDownloadAdapter == null) {//列表还没有加载出来或为空：没有可选的，只提示
            countDownloadNum();
            return;
        }
        for (int i = 0; i < parentKpointDownList.size(); i++) {
            if (TextUtils.equals(parentKpointDownList.get(i).getCanDown(), "true")) {
                parentKpointDownList.get(i).setCheck(state);
            }
            for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                if (TextUtils.equals(parentKpointDownList.get(i).getKpointList().get(j).getCanDown(), "true")) {
                    parentKpointDownList.get(i).getKpointList().get(j).setCheck(state);
                }
            }
        }
        countDownloadNum();
        courseDownloadAdapter.notifyDataSetChanged();
    }

    //计算已选中的个数
    public void countDownloadNum() {
        count = 0;
        int kpointListSize = 0;
        if (parentKpointDownList != null && parentKpointDownList.size() >= 1) {
            for (int i = 0; i < parentKpointDownList.size(); i++) {
                for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                    if (TextUtils.equals(parentKpointDownList.get(i).getKpointList().get(j).getCanDown(), "true")) {
                        kpointListSize++;
                        if (parentKpointDownList.get(i).getKpointList().get(j).isCheck()) {
                            count++;
                        }
                    }
                }
            }
            if (count == kpointListSize) {
                idCbSelectAll.setChecked(true);
                idCbSelectAll.setText("取消全选");
            } else {
                idCbSelectAll.setChecked(false);
                idCbSelectAll.setText("全部选择");
            }
            tvDownload.setText("(已选" + count + ")");
        } else {
            // With no list loaded, count stays 0 and only this toast appears. A download click on
            // a usable network then also shows the nothing-selected toast.
            ToastUtil.showShort("请重新选择下载的课程");
        }
    }


    /**
     * Requests both read and write storage access with request code 1, only when write access is
     * not yet granted. Any exception from the check or the request is printed and ignored, and
     * initData carries on.
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = 0;
        String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        try {
            writePermission = ActivityCompat.checkSelfPermission(activity, "android" +
                    ".permission.WRITE_EXTERNAL_STORAGE");
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        1
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows a course's downloadable videos in an expandable checklist and queues the checked videos
 * with the video download manager. onCreate binds the views, asks for storage permission, reads
 * the course id from the intent and posts it with the user's token; a response with a true
 * "success" flag is parsed into the adapter, which pushes the current selection, the selected
 * count and the select-all state back through three listeners. Tapping the download row checks the
 * Wi-Fi-only preference and the network type, then passes the selection to download(). Each video
 * whose info lookup succeeds has its vid recorded once in tab_download_vid, with its token saved
 * in preferences under that vid.
 */
package sellebex.sellebex.BaiJiaYun.Download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Adapter.ExpandableCourseAdapter;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.NetworkUtils;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口：需要传courseId
 */

public class DownloadCourseActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.expandable)
    ExpandableListView expandable;
    @BindView(R.id.ll_All_Download)
    LinearLayout llAllDownload;
    @BindView(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.ll_Choice_Download)
    LinearLayout llChoiceDownload;
    /**
     * Null until a successful response reaches parseData, which is why the select-all click checks
     * it before use.
     */
    private ExpandableCourseAdapter expandableAdpater;

    Unbinder unbinder;
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    /**
     * Written by the adapter's count listener each time the number of checked items changes.
     */
    private int totalCount = 0;
    /**
     * Replaced as a whole list by the adapter's all-download listener; it stays null until the
     * adapter first reports, so the download click checks for null and for an empty list.
     */
    private List<Map<String, String>> downloadList;
    private String PartnerId;//创建 PartnerId
    private VideoDownloadManager downloadManager;
    private ProgressDialog progressDialog;
    /**
     * Course id read from the "course_download" intent extra and sent as the courseId parameter.
     */
    private String course_download;
    private String trim;

    //存文件的权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, although verifyStoragePermissions only checks the
     * write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 解析Json
     */
    private CoursePlayEntity parseJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CoursePlayEntity.class);
    }

    /**
     * 联网获得Kpoint
     */
    private void getNetKpoint() {
        // Both callbacks dismiss this dialog, so it closes on network failure and on any response.
        ToastUtils.showProgress(progressDialog);
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + "/webapp/course/kpointDown?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("courseId", course_download)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After onDestroy has unbound the views, the bound fields are null, so a
                        // late callback returns before touching them.
                        if (isDestroyed()) return;
                        Log.e("TAG", "下载列表联网失败==" + e);
                        ToastUtils.dismissProgress(progressDialog);
                        ToastUtils.showToast(DownloadCourseActivity.this, "下载列表联网失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) return;
                        ToastUtils.dismissProgress(progressDialog);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing "success" or "message" key throws JSONException, which is
                            // caught below; the dialog is already closed, and no list or toast
                            // appears.
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                // The whole response is parsed again with Gson; the JSONObject
                                // above is used only to read the success flag and the message.
                                parseData(response);
                            } else {
                                ToastUtils.showToast(DownloadCourseActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Holds the select-all state from the adapter's latest report; it starts as true before any
     * report arrives.
     */
    private boolean allSelected = true;

    /**
     * 解析
     */
    private void parseData(String data) {
        CoursePlayEntity coursePlayEntity = parseJson(data);
        parentKpointList = coursePlayEntity.getEntity().getParentKpointDownList();
        expandableAdpater = new ExpandableCourseAdapter(this, parentKpointList);
        expandable.setAdapter(expandableAdpater);

        //展开所有Group
        for (int i = 0, count = expandable.getCount(); i < count; i++) {
            expandable.expandGroup(i);
        }

        //全部选择接口
        expandableAdpater.setAllDownloadListener(new ExpandableCourseAdapter.AllDownloadListener() {
            @Override
            public void onAllDownloadData(List<Map<String, String>> list, boolean allSelected) {
                downloadList = list;
                DownloadCourseActivity.this.allSelected = allSelected;
            }
        });

        expandableAdpater.setGoodsCheckedListener(new ExpandableCourseAdapter.GoodsCheckedListener() {
            @Override
            public void onGoodsCheckedChange(int count) {
                totalCount = count;
                // A count of 3 shows "(已选3)" on the download label.
                tvDownload.setText("(" + "已选" + count + ")");

            }
        });
        expandableAdpater.setCheckedBoxListener(new ExpandableCourseAdapter.CheckedBoxListener() {
            @Override
            public void onCheckedBoxNeedChange(boolean allChecked) {
                // Keeps the select-all box in step when the user checks or unchecks single items,
                // so it shows checked only when the adapter reports that everything is checked.
                idCbSelectAll.setChecked(allChecked);
                if (allChecked) {
                    idCbSelectAll.setText("取消全选");
                } else {
                    idCbSelectAll.setText("全部选择");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_course);
        // The bound views are needed by every later line, so binding comes first; the Unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        verifyStoragePermissions(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvTitle.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        // If the extra is missing, the value is null and is still passed as courseId.
        course_download = getIntent().getStringExtra("course_download");
        expandable.setOnChildClickListener(new MyonChildClickListener());

        expandable.setOnGroupClickListener(new MyonGroupClickListener());
        // Started last, after the dialog and the list listeners exist, because the callbacks use
        // both.
        getNetKpoint();
    }

    /**
     * 下载
     */
    private void download(List<Map<String, String>> downloadList) {
        // The partner id comes from the first selected entry only, so every queued task uses that
        // one partner; callers pass a list only after checking that it is not empty.
        PartnerId = downloadList.get(0).get("PartnerId");
        //把partnerId存起来
        PrefUtils.put(this, "PartnerId", PartnerId);
        downloadManager = VideoDownloadService.getDownloadManager(this);
        // Long.parseLong throws NumberFormatException if the stored PartnerId is not numeric, and
        // no task is queued.
        downloadManager.initDownloadPartner(Long.parseLong(PartnerId), 2);

        //存放位置为SD卡的应用文件夹
        downloadManager.setTargetFolder
                (Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/");

        //同时下载任务
        downloadManager.getThreadPool().setCorePoolSize(downloadList.size());
        for (int i = 0; i < downloadList.size(); i++) {
            final String vid = (downloadList.get(i).get("vid"));
            final String token = (downloadList.get(i).get("token"));
            String name = (downloadList.get(i).get("name"));
            String length = (downloadList.get(i).get("length"));

            //下载任务加入视频名称和时长
            String text = name + "," + length;
            downloadManager.addDownloadVideoTask
                    (text, Integer.valueOf(vid), token, 0, 1, new VideoDownloadManager.OnVideoInfoGetListener() {
                        @Override
                        public void onVideoInfoGetFailed(final String msg) {
                            // Both callbacks post to the UI thread, so the toasts and database
                            // writes run there whatever thread the manager reports on.
                            DownloadCourseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("TAG", msg);
                                    Toast.makeText(DownloadCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onVideoInfoGetSuccess() {
                            DownloadCourseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads every stored vid and compares each one, so a match
                                    // does not stop the loop.
                                    Cursor cursor = DatabaseManager.getInstance().getHelper().rawQuery("select * from tab_download_vid", null);
                                    if (cursor.getCount() > 0) {
                                        //表中已经有数据
                                        boolean isHave = false;
                                        while (cursor.moveToNext()) {
                                            String storedVid = cursor.getString(cursor.getColumnIndex("vid"));
                                            if (vid.equals(storedVid)) {
                                                isHave = true;
                                            }
                                        }
                                        // A vid that is already stored is not inserted again and
                                        // its saved token is not replaced, but the "task added"
                                        // toast still shows.
                                        if (!isHave) {
                                            DatabaseManager.getInstance().getHelper().insertVid(vid);
                                            PrefUtils.put(DownloadCourseActivity.this, vid, token);
                                        }
                                    } else
                                    {//表中没数据，新增一条
                                        DatabaseManager.getInstance().getHelper().insertVid(vid);
                                        PrefUtils.put(DownloadCourseActivity.this, vid, token);
                                    }
                                    Toast.makeText(DownloadCourseActivity.this, "任务已添加，请到下载管理查看", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view and removes their click listeners; the isDestroyed
        // checks in the network callbacks rely on this order.
        unbinder.unbind();

        if (downloadManager != null) {
            Log.e("TAG", "这个是销毁");
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_Choice_Download, R.id.id_cb_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.id_cb_select_all:
                // The checkbox has already toggled when its click reaches here, so isChecked gives
                // the new state, and the adapter is told to select or clear everything to match.
                if (idCbSelectAll.isChecked()) {
                    idCbSelectAll.setText("取消全选");
                } else {
                    idCbSelectAll.setText("全部选择");
                }
                if (expandableAdpater != null) {//列表还没有加载出来（或加载失败）时没有adapter
                    expandableAdpater.selectAll(idCbSelectAll.isChecked());
                }
                break;
            case R.id.ll_Choice_Download:
                // The existing comments below treat type 1 as Wi-Fi.
                int networkType = NetworkUtils.getNetworkType(DownloadCourseActivity.this);
                boolean wifi = PrefUtils.isWifiSetting(this, "wifi");
                if (wifi) {//开启了只用wifi下载
                    if (networkType == 1) {//是WIFI
                        if (downloadList != null && downloadList.size() > 0) {
                            download(downloadList);
                        } else {
                            ToastUtils.showToast(this, "您没有选中");
                        }
                    } else
                    {//不是WIFI
                        ToastUtils.showToast(DownloadCourseActivity.this, "请在wifi下下载");
                    }

                } else
                {//没开启只用wifi下载
                    // With Wi-Fi-only off, types 0 and 1 count as connected; any other value gets
                    // the "connect to a network" toast.
                    if (networkType == 0 || networkType == 1) {//有网络
                        if (downloadList != null && downloadList.size() > 0) {
                            Log.e("TAG", "这里的下载要走的");
                            download(downloadList);
                        } else {
                            ToastUtils.showToast(this, "您没有选中");
                        }
                    } else
                    {//没网络
                        ToastUtils.showToast(DownloadCourseActivity.this, "请连接网络");
                    }
                }
                break;
        }
    }

    /**
     * 单击子项时切换其复选框的选中状态
     */
    private class MyonChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Toggles the checkbox in the clicked row and returns false, so the list still runs
            // its default child-click handling.
            CheckBox cb = v.findViewById(R.id.child_checkbox);
            cb.toggle();
            return false;
        }
    }

    /**
     * 设置总的监听事件
     */
    private class MyonGroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            // Returning false leaves the click unconsumed, so the list expands or collapses the
            // group as usual.
            return false;
        }
    }

    /**
     * Only the write permission is checked; if it is missing, both storage permissions are
     * requested with request code 1. Any exception is printed and swallowed, so onCreate carries
     * on either way.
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


}

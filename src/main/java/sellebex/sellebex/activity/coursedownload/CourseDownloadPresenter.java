/*
 * Loads a course's downloadable outline over Retrofit and RxJava and starts video downloads for
 * the items the user ticked. getNetData runs the request between showProgressDialog and
 * exitProgressDialog and passes only successful responses to showData; detachView cancels a
 * request still in flight. download walks the shared list and sends each ticked, downloadable
 * child of a downloadable group whose videoType is "baijiayun" to addBaiJiaYunTask. Those tasks
 * share the count field, which drops by one as each item is skipped or answered by the download
 * manager; the success that brings it to zero opens DownloadActivity.
 */
package sellebex.sellebex.activity.coursedownload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiayun.download.constant.VideoDefinition;
import com.koo96.sdk.DownloadManager_;

import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.course96k.Downlode96k.dlSDK.service.MyDownLoadService;
import sellebex.sellebex.course96k.ToastUtil;
import sellebex.sellebex.data.greendao.BJYDownloadInfoDao;
import sellebex.sellebex.data.greendao.GreenDaoManager;
import sellebex.sellebex.data.greendao.OwnDownloadInfoDao;
import sellebex.sellebex.data.greendaoentity.BJYDownloadInfo;
import sellebex.sellebex.data.greendaoentity.OwnDownloadInfo;
import sellebex.sellebex.entity.CourseDownloadEntity;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Const96k;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class CourseDownloadPresenter extends BasePresenterImpl<CourseDownloadContract.View> implements CourseDownloadContract.Presenter {

    private CourseDownloadInterface courseDownloadInterface;
    private Subscription getNetDataSubscription;
    /**
     * Tasks still waiting for an outcome. It starts from the activity's selected count and drops
     * by one for each item that is already downloaded, succeeds or fails. It also sets the
     * download thread pool size each time a task is added.
     */
    private int count;

    @Override
    public void Frist() {
        // Must run before getNetData, which uses this service without a null check.
        courseDownloadInterface = RetrofitManager.getInstace().create(CourseDownloadInterface.class);
    }

    @Override
    public void getNetData(String courseId) {
        mView.showProgressDialog();
        // Stored so detachView can cancel the request.
        getNetDataSubscription = observe(
                courseDownloadInterface.getNetData(courseId, Constants.ID, Constants.getToken(), Constants.getTime())
        ).subscribe(new Observer<CourseDownloadEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only the dialog is closed; the view gets neither data nor a message.
                mView.exitProgressDialog();
            }

            @Override
            public void onNext(CourseDownloadEntity courseDownloadEntity) {
                // An unsuccessful response leaves the list as it was, and onCompleted still closes
                // the dialog.
                if (courseDownloadEntity.isSuccess()) {
                    mView.showData(courseDownloadEntity);
                }
            }
        });
    }

    @Override
    public void download(Context context, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> list, int count) {
        // Overwrites any count left from an earlier call, so a second download press restarts the
        // countdown from the new selection.
        this.count = count;
        for (int i = 0; i < list.size(); i++) {
            // A child is only considered when its group's canDown is also "true"; ticked children
            // with any videoType other than "baijiayun" get no task here.
            if (TextUtils.equals(list.get(i).getCanDown(), "true")) {
                for (int j = 0; j < list.get(i).getKpointList().size(); j++) {
                    CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpoint = list.get(i).getKpointList().get(j);
                    if (TextUtils.equals(kpoint.getCanDown(), "true") && kpoint.isCheck()) {
                        String videoType = kpoint.getVideoType();
                        if (TextUtils.equals(videoType, "baijiayun")) {
                            //百家云
                            Log.e("TAG", "测试数据  -> 百家云下载");
                            addBaiJiaYunTask(context, list, i, j);
                        }
                    }
                }
                // Posted once per downloadable group after its children are handled, whether or
                // not any task was added; two downloadable groups give two posts.
                EventBus.getDefault().post(new EventMessage("更新下载数据", "download_completed"));
            }
        }
    }

    /**
     * Skips a video whose downloadId (vid plus ".1.10") already has an OwnDownloadInfo row.
     * Otherwise it initialises DownloadManager_ at the download path, and the listener starts
     * MyDownLoadService once that finishes.
     */
    private void downLoadVideo(Context mContext, String vid, String courseName, String realName, String courseParentID) {
        String downloadId = vid + ".1.10";//占位需要给文件命名
        OwnDownloadInfo ownDownloadInfo = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().
                queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).build().unique();
        if (ownDownloadInfo != null) {
            Utils.setToast(mContext, courseName + " 已下载");
        } else {
            DownloadManager_.init(Const96k.getDownloadPath(mContext), new MyOnDownloaderInitCompleteListener(mContext, vid, courseName, realName, courseParentID));
        }
    }

    /**
     * Configures the shared download manager from this child's partner id and the download folder.
     * It skips the child if its vid already has a BJYDownloadInfo row, and otherwise queues it
     * with a preferred definition order.
     */
    private void addBaiJiaYunTask(final Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> list,
                                  int i, int j) {
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpoint = list.get(i).getKpointList().get(j);
        String partnerId = kpoint.getPartnerId();
        // Long.parseLong below throws NumberFormatException for a non-numeric id; that call sits
        // outside the try, so the exception leaves download.
        SPCacheUtils.putString(mContext, "PartnerId",partnerId);
        //下载管理器的初始化
        VideoDownloadManager mVideoDownloadManager = VideoDownloadService.getDownloadManager(mContext);
        //初始化合作方id
        mVideoDownloadManager.initDownloadPartner(Long.parseLong(partnerId), 2);//String类转为long类
        mVideoDownloadManager.setTargetFolder(Const96k.getDownloadPath(mContext));//设置文件保存的地址
        // Uses count as it stands when this task is added: with three tasks the first call sets 3,
        // and later calls may pass smaller values as earlier items are skipped or answered.
        mVideoDownloadManager.getThreadPool().setCorePoolSize(count);
        final String vid = kpoint.getVid().trim();
        String playToken = kpoint.getToken().trim();
        final String videoName = kpoint.getName().trim();
        String length = kpoint.getLength();
        int courseParentID = list.get(i).getKpointId();
        String courseParentName = list.get(i).getName();
        int courseID = kpoint.getKpointId();
        // Packs four values into one comma-separated string; length "600", group 12, child 34 and
        // group name "Intro" give "600,12,34,Intro".
        String customParamStr = length + "," + courseParentID + "," + courseID + "," + courseParentName;
        BJYDownloadInfo downloaded = GreenDaoManager.getInstance().getNewSession().getBJYDownloadInfoDao()
                .queryBuilder().where(BJYDownloadInfoDao.Properties.VideoId.eq(vid)).build().unique();
        // The item counts as handled, but this path never opens DownloadActivity.
        if (downloaded != null) {
            Toast.makeText(mContext, videoName + " 已下载", Toast.LENGTH_SHORT).show();
            count--;
            return;
        }
        try {
            List<VideoDefinition> definitionList = new ArrayList<VideoDefinition>(Arrays.asList(
                    //liveId方式或playToken方式时，优先match以下清晰度
                    VideoDefinition._720P,
                    VideoDefinition.SHD,
                    VideoDefinition.HD,
                    VideoDefinition.SD,
                    VideoDefinition._1080P
            ));
            // Integer.valueOf throws for a vid that is not a decimal int; the catch below logs it,
            // and count is not lowered for that item.
            mVideoDownloadManager.addDownloadVideoTask(videoName, Integer.valueOf(vid), playToken, definitionList, 1, customParamStr, new VideoDownloadManager.OnVideoInfoGetListener() {
                @Override
                public void onVideoInfoGetSuccess() {
                    // Example with count 3: successes take it to 2, 1 and 0, and only the one
                    // reaching zero opens DownloadActivity; if a failure brings it to zero
                    // instead, no screen opens.
                    count--;
                    if (count <= 0) {
                        // 全部任务已添加，进入下载页
                        Intent intent = new Intent(mContext, DownloadActivity.class);
                        intent.putExtra("wakeLock", "wakeLock");
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onVideoInfoGetFailed(VideoNetExceptionBean e) {
                    Log.e("TAG", "测试数据 报错信息 -> " + e.msg);
                    // A failure still counts as handled, so the remaining successes can reach
                    // zero.
                    count--;
                    ToastUtil.showShort("下载失败，" + e.msg);
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "测试数据  -> " + e.getMessage());
        }

    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops the callbacks above from using the view after it has been
        // detached.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed()) {
            getNetDataSubscription.unsubscribe();
        }
    }

    //下载器初始化完成监听
    private static class MyOnDownloaderInitCompleteListener implements DownloadManager_.OnDownloaderInitCompleteListener {

        private String vid = "";
        private Context mContext;
        private String courseName;
        private String realName;
        private String courseParentID;

        public MyOnDownloaderInitCompleteListener(Context mContext, String vid, String courseName, String realName, String courseParentID) {
            this.mContext = mContext;
            this.vid = vid;
            this.courseName = courseName;
            this.realName = realName;
            this.courseParentID = courseParentID;
        }

        @Override
        public void onComplete() {
            Intent intent = new Intent(mContext, MyDownLoadService.class);
            intent.putExtra("fileType", "VIDEO");
            Log.i("TAG", vid + "------下载-------------video");
            intent.putExtra("videoUrl", vid);
            intent.putExtra("courseName", courseName);
            intent.putExtra("COURSEPARENTNAME", realName);
            intent.putExtra("courseParentID", courseParentID);
            mContext.startService(intent);
            Utils.setToast(mContext, "已加入下载列表");
        }

        @Override
        public void onError(Exception e) {
            Log.i("TAG", e.getMessage() + "----------erorr");
            ToastUtil.showShort("下载失败：" + e.getMessage());
        }
    }

    /**
     * Retrofit maps getNetData to a GET on /webapp/course/kpointDown with the four arguments as
     * query parameters; getNetData above supplies the user id, token and token time from
     * Constants.
     */
    private interface CourseDownloadInterface {
        @GET("/webapp/course/kpointDown")
        Observable<CourseDownloadEntity> getNetData(@Query("courseId") String courseId,
                                                    @Query("userId") int userId,
                                                    @Query("token") String token,
                                                    @Query("tokenTime") String tokenTime);

    }


}

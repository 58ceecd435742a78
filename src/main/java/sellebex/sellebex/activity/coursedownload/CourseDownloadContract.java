/*
 * Pairs the activity's view callbacks with the presenter's requests: Frist must precede
 * getNetData, which drives showProgressDialog, showData and exitProgressDialog, and download
 * receives the shared ticked list with its count.
 */
package sellebex.sellebex.activity.coursedownload;

import android.content.Context;

import sellebex.sellebex.entity.CourseDownloadEntity;
import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

import java.util.List;

public class CourseDownloadContract {

    interface View extends BaseView {
        void showData(CourseDownloadEntity courseDownloadEntity);
        void showProgressDialog();
        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getNetData(String courseParentId);
        void Frist();
        void download(Context context, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> list, int count);
    }
}

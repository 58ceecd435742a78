/*
 * Declares the MVP contract for course details: the view accepts the loaded course entity, and the
 * presenter loads it by course id and handles commenting, collecting and uncollecting, and
 * reporting study time.
 */
package sellebex.sellebex.activity.coursedetails;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class CourseDetailsContract {

    /**
     * Package-private, so only classes in this package can implement or use it.
     */
    interface View extends BaseView {
        /**
         * Takes the course's entity part, not the whole CoursePlayEntity.
         */
        void getNetInitData(CoursePlayEntity.EntityBean entityBean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes the course id as a string, while the collection methods take it as an int.
         */
        void getNetInitData(Activity activity, String courseIdStr);

        //评论
        void CommentsPresenter(String comments, String kpointIdStr, String coidStr, EditText etComments);

        //收藏
        void sendCollention(Activity activity, int courseId, ImageView ivCollection);

        //取消收藏
        void sendNoCollection(Activity activity, int courseId, ImageView ivCollection);

        //详情播放上報學習时长
        void commentStudyTime(final String startTime, final String kpointIdStr);
    }

}

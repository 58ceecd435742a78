/*
 * Declares the answer screen's view and presenter contracts. The presenter loads a paper, submits
 * answers and toggles a question's favourite state, and it reports back only through the view
 * callbacks declared here.
 */
package sellebex.sellebex.test.activity.answer;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.test.entity.AnswerEntity;

import java.util.List;

public class AnswerContract {
    interface View extends BaseView{

        //获取网络数据
        void parseData(AnswerEntity answerEntity);

        void onError(String error);
        //收藏
        void addCollection(String resService);
        //取消收藏
        void cancelCollection(String resService);
        void exitProgressDialog();
    }

    interface Presenter extends BasePresenter<AnswerContract.View>{
        //网络联网数据。。。
        void getNetData(AnswerActivity activity, String paper);
        void submitExamPaper(AnswerActivity answerPageActivity, int optype, int subjectId, int testTime, int epId, int id);
        /**
         * submitExamPaper builds its form from the list stored here, so this list has to be
         * supplied before a submission.
         */
        void dataPaperMiddleList(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList);

        /**
         * first has to run before any network method, because it creates the service interface
         * that every request uses.
         */
        void first();
        //添加收藏
        void addCollection(String qstId);
        //取消收藏
        void cancelCollection(String qstId);
    }

}

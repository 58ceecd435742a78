package sellebex.sellebex.fragment.main.test;

import android.content.Context;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;
import sellebex.sellebex.test.entity.TestFragmnetEntity;

import java.util.List;

public class TestContract {
    interface Presenter extends BasePresenter<View>{
        void getNetTestInfo(String subJectID, Context context);

        void Frist();

        void getNetTestListInfo(String subjectid, Context context);

        void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList);

    }
    interface View extends BaseView{
        void testInfoResoponse(TestFragmnetEntity testFragmnetEntity);

        void testListInfoResponse(TestFragmnetEntity TestListFragmnetEntity);


        void testDialogCallBack(int subjectId);

        void onError(String s);
    }
}

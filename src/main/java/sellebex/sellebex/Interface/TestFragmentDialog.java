/*
 * Groups the callback contracts of the test center: showing a subject list dialog that answers
 * through TestDailogCallBack, adding or cancelling a favourite by subject id, and signalling that
 * the answer countdown has ended.
 */
package sellebex.sellebex.Interface;

import android.content.Context;

import sellebex.sellebex.test.entity.TestFragmnetEntity;

import java.util.List;

/**
 * <pre>
 * 描    述：测试中心对话框Or项点击
 * </pre>
 */
public interface TestFragmentDialog {
  /**
   * 测试中心对话框显示
   */
  interface TestDialogDisPlay {
    void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> typeInfos,
        TestDailogCallBack callBack);

  }

  /**
   * 答题点击or点击收藏 ---返回
   */
  interface TestDailogCallBack {

    void TestDialogCallBack(int positon);

    void NetTestInfo(String examSubjectId);
  }

  /**
   * 收藏---增加、取消
   */
  interface TestCollection {

    void AddCollection(String examSubjectId);//增加

    void CancelCollection(String examSubjectId);//取消收藏
  }

  /**
   * 答题计时事件---倒计时结束，提交试卷
   */
  interface CountdownDilalog {

    void CountodownEnd();
  }
}

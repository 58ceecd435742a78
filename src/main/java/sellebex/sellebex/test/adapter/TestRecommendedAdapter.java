/*
 * Reuses the paper-list row for recommended papers, because RecommendPaperListBean extends
 * HotPaperListBean and fits the parent's wildcard list type.
 */
package sellebex.sellebex.test.adapter;

import android.content.Context;

import sellebex.sellebex.test.entity.TestDetailsEntity;

import java.util.List;

/**
 * 考试详情的推荐试卷，行与试卷列表相同
 */
public class TestRecommendedAdapter extends LvTestHotAdapter {

    public TestRecommendedAdapter(Context mContext, List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList) {
        super(mContext, recommendPaperList, "recommended");
    }
}

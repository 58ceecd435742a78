package sellebex.sellebex.test.entity;

import java.util.List;

/**
 * 考试首页（/webapp/exam/index）和考试资讯（/webapp/exam/informationList）的返回数据
 */
public class TestFragmnetEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ExamSubjectListBean> examSubjectList; //切换分类的专业
        private List<HotPaperListBean> hotPaperList; //热门考试
        private List<NewPaperListBean> newPaperList; //最新考试
        private List<ArticleListBean> articleList; //考试资讯

        public List<ExamSubjectListBean> getExamSubjectList() {
            return examSubjectList;
        }

        public List<HotPaperListBean> getHotPaperList() {
            return hotPaperList;
        }

        public List<NewPaperListBean> getNewPaperList() {
            return newPaperList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public static class ExamSubjectListBean {
        }

        public static class HotPaperListBean {

            private int id;

            public int getId() {
                return id;
            }
        }

        public static class NewPaperListBean extends HotPaperListBean {
        }

        public static class ArticleListBean {
        }
    }
}

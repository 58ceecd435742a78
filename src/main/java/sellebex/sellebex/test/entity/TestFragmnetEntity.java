/*
 * Holds the replies for the exam home page, the exam list, and the news list in one shape. It has
 * subjects for the category switcher, hot and new papers, articles, a plain paper list, and that
 * list's paging. HotPaperListBean is the shared paper summary: NewPaperListBean and the detail
 * page's paper classes extend it, and LvTestHotAdapter accepts any of them.
 */
package sellebex.sellebex.test.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 考试首页（/webapp/exam/index）、考试列表（/webapp/exam/list）和考试资讯（/webapp/exam/informationList）的返回数据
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
        /**
         * This uses HotPaperListBean as well, so the list page uses the same row adapter.
         */
        private List<HotPaperListBean> paperList; //考试列表
        private PageBean page; //列表的分页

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

        public List<HotPaperListBean> getPaperList() {
            return paperList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * Feeds TestExtractClass.TestDialog, which shows the names in list order and passes back
         * the id of the one tapped.
         */
        public static class ExamSubjectListBean {

            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        /**
         * Serializable base for every paper summary, and its subclasses inherit that.
         */
        public static class HotPaperListBean implements Serializable {

            private int id;
            private String name;
            /**
             * The adapter turns this string into a row label through TestUtlis.Selltype.
             */
            private String sellType; //examPaper、practiceQuestion、passThrough、examPackage
            private int qstCount; //题数
            private int joinNum; //参加人数
            /**
             * The list row treats any value not above zero as free, so 0.0 shows 免费.
             */
            private double price; //0为免费

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }

            public int getQstCount() {
                return qstCount;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * Same fields as hot papers; the separate type only tells the two lists apart.
         */
        public static class NewPaperListBean extends HotPaperListBean {
        }

        /**
         * Its id is what TestExtractClass.openInformation sends to fetch the article body.
         */
        public static class ArticleListBean {

            private int id;
            private String title;
            private String picture;
            private String addTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getAddTime() {
                return addTime;
            }
        }

        public static class PageBean {

            private int currentPage;
            private int totalPageSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

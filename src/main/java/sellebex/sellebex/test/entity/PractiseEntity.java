/*
 * Holds one page of the sequential-practice reply: the paper id, paging info, and the questions on
 * that page. The number of pages follows from totalResultSize and the page size: 23 questions at
 * 10 per page make 3 pages.
 */
package sellebex.sellebex.test.entity;

import sellebex.sellebex.test.entity.bean.QuestionBean;

import java.util.List;

/**
 * 顺序练习（orderProblem）一页的返回数据，每页10题
 */
public class PractiseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ExamPaperBean examPaper;
        private PageBean page;
        private List<QuestionBean> queryQuestionList; //本页的题

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public PageBean getPage() {
            return page;
        }

        public List<QuestionBean> getQueryQuestionList() {
            return queryQuestionList;
        }

        public static class ExamPaperBean {

            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * This counts questions rather than pages, unlike the list paging in TestFragmnetEntity,
         * which gives a page total.
         */
        public static class PageBean {

            private int currentPage;
            private int totalResultSize; //题的总数

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }
    }
}

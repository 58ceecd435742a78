/*
 * Holds the exam detail reply: the paper with extra detail fields, the user's purchase and
 * favorite state, the id of the last submitted record, and recommended papers. Both paper classes
 * extend HotPaperListBean and inherit id, name, sell type, counts, and price, so recommended
 * papers go straight into the shared paper-list adapter.
 */
package sellebex.sellebex.test.entity;

import java.util.List;

/**
 * 考试详情（/webapp/exam/info）的返回数据
 */
public class TestDetailsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ExamPaperBean examPaper;
        private boolean isBuy; //免费或已购买，可以开始考试
        private boolean isFavorite; //已收藏
        private int lastRecordId; //最近一次交卷的记录，0为没有
        private List<RecommendPaperListBean> recommendPaperList; //推荐试卷

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public int getLastRecordId() {
            return lastRecordId;
        }

        public List<RecommendPaperListBean> getRecommendPaperList() {
            return recommendPaperList;
        }

        /**
         * Its parent implements Serializable, so this class is Serializable too and must keep
         * every added field serializable.
         */
        public static class ExamPaperBean extends TestFragmnetEntity.EntityBean.HotPaperListBean {

            private String subjectName;
            private String difficulty;
            /**
             * For example, 90 means an hour and a half, and 0 means no time limit.
             */
            private int replyTime; //答题时间（分钟），0为不限
            private int buyNum; //购买人数
            private String info; //试卷介绍

            public String getSubjectName() {
                return subjectName;
            }

            public String getDifficulty() {
                return difficulty;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public String getInfo() {
                return info;
            }
        }

        /**
         * Adds no fields; the separate type only lets TestRecommendedAdapter take this list.
         */
        public static class RecommendPaperListBean extends TestFragmnetEntity.EntityBean.HotPaperListBean {
        }
    }
}

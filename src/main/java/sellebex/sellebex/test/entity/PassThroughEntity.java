/*
 * Holds the decoded level-challenge reply: the paper, the list of levels (each with its own time
 * limit and questions), the champion with their record, and the participants. Unlike AnswerEntity,
 * none of these classes implements Serializable, so they cannot be put into an Intent as
 * Serializable extras.
 */
package sellebex.sellebex.test.entity;

import sellebex.sellebex.test.entity.bean.QuestionBean;

import java.util.List;

/**
 * 闯关（passThrough）的返回数据：试卷、各关的题目、冠军和参加的人
 */
public class PassThroughEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ExamPaperBean examPaper;
        private List<PassThroughMiddleListBean> passThroughMiddleList; //关卡
        private ChampionUserBean championUser; //冠军，没有人通关时为空
        private QueryPaperRecordBean queryPaperRecord; //冠军的通关记录
        /**
         * The elements are typed Object, so reading any participant field needs a cast or a check
         * of the actual runtime type.
         */
        private List<Object> userList; //参加闯关的人

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public List<PassThroughMiddleListBean> getPassThroughMiddleList() {
            return passThroughMiddleList;
        }

        public ChampionUserBean getChampionUser() {
            return championUser;
        }

        public QueryPaperRecordBean getQueryPaperRecord() {
            return queryPaperRecord;
        }

        public List<Object> getUserList() {
            return userList;
        }

        /**
         * This paper bean is separate from AnswerEntity's and carries only id, subject id, and
         * name.
         */
        public static class ExamPaperBean {

            private int id;
            private int subjectId;
            private String name;

            public int getId() {
                return id;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getName() {
                return name;
            }
        }

        public static class PassThroughMiddleListBean {

            private int id;
            private int replyTime; //本关答题时间（分钟）
            /**
             * Only this level's questions; QuestionBean is shared with normal papers, so the same
             * question pages can render them.
             */
            private List<QuestionBean> queryQuestionList;

            public int getId() {
                return id;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public List<QuestionBean> getQueryQuestionList() {
                return queryQuestionList;
            }
        }

        public static class ChampionUserBean {

            private String displayName;

            public String getDisplayName() {
                return displayName;
            }
        }

        public static class QueryPaperRecordBean {

            /**
             * This is in milliseconds, so 95000 means 1 min 35 s; AnswerEntity's record time uses
             * seconds.
             */
            private long testTime; //用时（毫秒）

            public long getTestTime() {
                return testTime;
            }
        }
    }
}

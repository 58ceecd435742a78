/*
 * Holds the decoded reply for taking a paper and for its score report: a success flag, a message,
 * and an entity. The entity holds the paper, the user's record, the paper rules, and the sections,
 * and each section carries its list of QuestionBean. Every class implements Serializable, so the
 * whole tree can travel as one Intent or Bundle extra. Nothing here sets a field; values are only
 * read through the getters.
 */
package sellebex.sellebex.test.entity;

import sellebex.sellebex.test.entity.bean.QuestionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷（做题 paperAnswer）和成绩报告（paperReport）的返回数据
 */
public class AnswerEntity implements Serializable {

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

    /**
     * The nested beans are Serializable too, because one non-serializable member anywhere in the
     * tree makes serializing the whole entity throw.
     */
    public static class EntityBean implements Serializable {

        private ExamPaperBean examPaper;
        private PaperRecordBean paperRecord; //做题时没有未完成的记录则为空
        private PaperTypeBean paperType;
        private List<PaperMiddleListBean> paperMiddleList; //试卷的大题

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public PaperRecordBean getPaperRecord() {
            return paperRecord;
        }

        public PaperTypeBean getPaperType() {
            return paperType;
        }

        public List<PaperMiddleListBean> getPaperMiddleList() {
            return paperMiddleList;
        }

        /**
         * Basic paper facts: paper and subject ids, name, question count, and time limit.
         */
        public static class ExamPaperBean implements Serializable {

            private int id;
            private int subjectId;
            private String name;
            private int qstCount;
            private int replyTime; //答题时间（分钟）

            public int getId() {
                return id;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getName() {
                return name;
            }

            public int getQstCount() {
                return qstCount;
            }

            public int getReplyTime() {
                return replyTime;
            }
        }

        /**
         * The user's attempt at this paper: score, accuracy, start time, time used, and the score
         * split into subjective and objective parts.
         */
        public static class PaperRecordBean implements Serializable {

            private int id;
            /**
             * This is a String, not a boolean, so test it with "false".equals(getRead()), which
             * also works when it is null.
             */
            private String read; //"false"：报告还没有生成
            private int userScore;
            /**
             * To show a percentage, multiply by 100: 0.85 is shown as 85%.
             */
            private double accuracy; //正确率 0~1
            private String addTime;
            /**
             * This is in seconds, so 125 means 2 min 5 s. The pass-through record's time is in
             * milliseconds instead.
             */
            private int testTime; //用时（秒）
            private int subjectiveScore;
            private int objectiveScore;

            public int getId() {
                return id;
            }

            public String getRead() {
                return read;
            }

            public int getUserScore() {
                return userScore;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getTestTime() {
                return testTime;
            }

            public int getSubjectiveScore() {
                return subjectiveScore;
            }

            public int getObjectiveScore() {
                return objectiveScore;
            }
        }

        /**
         * 试卷规则
         */
        public static class PaperTypeBean implements Serializable {

            /**
             * These rule fields are plain strings compared with fixed words. A missing one is
             * null, so put the constant first, as in "allow".equals(getPause()).
             */
            private String pause; //allow：可以暂停
            private String nextTime; //allow：可以下次再做
            private String answerPublish; //end、ingEnd、notAllow
            private String collect; //notAllow：不能收藏试题
            /**
             * showResult names which parts of the result to show.
             */
            private String showResult; //comment、blank、optionRate
            private String describtion;

            public String getPause() {
                return pause;
            }

            public String getNextTime() {
                return nextTime;
            }

            public String getAnswerPublish() {
                return answerPublish;
            }

            public String getCollect() {
                return collect;
            }

            public String getShowResult() {
                return showResult;
            }

            public String getDescribtion() {
                return describtion;
            }
        }

        /**
         * 大题（题型）
         */
        public static class PaperMiddleListBean implements Serializable {

            private String name;
            private int type;
            private int paperId;
            /**
             * These are the questions of this section in order; a comprehensive question carries
             * its sub-questions inside its own QuestionBean.
             */
            private List<QuestionBean> qstMiddleList;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getPaperId() {
                return paperId;
            }

            public List<QuestionBean> getQstMiddleList() {
                return qstMiddleList;
            }
        }
    }
}

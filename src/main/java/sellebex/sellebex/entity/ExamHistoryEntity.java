/*
 * Holds parsed exam records as nested classes; the outer classes have no fields here and every
 * level implements Serializable, so a record can be passed in a Bundle or Intent.
 */
package sellebex.sellebex.entity;

import java.io.Serializable;

/**
 * 做题记录（考试历史）：entity.queryPaperRecordList 的每一条
 */
public class ExamHistoryEntity implements Serializable {

    public static class EntityBean implements Serializable {

        public static class QueryPaperRecordListBean implements Serializable {

            private String sellType; //examPackage、passThrough、practiceQuestion、examPaper
            private String updateTime; //yyyy-MM-dd HH:mm:ss
            private String paperName;
            /**
             * Both scores are ints and default to 0 when missing; there is no percentage or pass
             * check here.
             */
            private int userScore;
            private int paperScore;

            public String getSellType() {
                return sellType;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getPaperName() {
                return paperName;
            }

            public int getUserScore() {
                return userScore;
            }

            public int getPaperScore() {
                return paperScore;
            }
        }
    }
}

/*
 * Response wrapper and class bean with getters only, so values arrive only by deserialization.
 * ClassListActivity fills EntityBean with Gson, which matches JSON keys to these field names.
 * Callers check success before they read entity.
 */
package sellebex.sellebex.clazz.entity;

import sellebex.sellebex.Entity.CoursePlayEntity;

/**
 * 班级（/webapp/front/classinfo 的详情，/webapp/front/classlist 的每一行）：名称、封面、开课时间、
 * 报名/评价/学员人数、价格，所学课程及其详情（购买时交给立即购买页），当前用户是否已报名
 */
public class ClassDetailEntity {

    /**
     * When false, message holds the text that ClassDetailActivity and ClassListActivity toast.
     */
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

        /**
         * Field names must match the JSON keys, since Gson binds by name; renaming one silently
         * leaves it at its default.
         */
        private int classId;
        private String className;
        private String logo;
        private String beginTime;
        private String endTime;
        private int signNum;
        private int evaluateNum;
        private int studentNum;
        /**
         * Doubles; a current price of 0 is shown as 免费 by the screens.
         */
        private double currentPrice;
        private double sourcePrice;
        /**
         * Sent as a String under key_free to open the course details.
         */
        private int courseId;
        /**
         * ClassDetailActivity treats true as enrolled and shows the study buttons.
         */
        private boolean isok;
        /**
         * Passed to the introduction fragment and to the buy page; null if the JSON omits it.
         */
        private CoursePlayEntity.EntityBean courseInfo;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getLogo() {
            return logo;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getSignNum() {
            return signNum;
        }

        public int getEvaluateNum() {
            return evaluateNum;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public double getSourcePrice() {
            return sourcePrice;
        }

        public int getCourseId() {
            return courseId;
        }

        public boolean isIsok() {
            return isok;
        }

        public CoursePlayEntity.EntityBean getCourseInfo() {
            return courseInfo;
        }
    }
}

/*
 * One bean tree serves course, live and exam listings and their searches. It holds one page of
 * courses and the total page count, plus parent subjects and member types. A response that lacks a
 * list leaves that list null.
 */
package sellebex.sellebex.Entity;

import java.util.List;

/**
 * 课程列表、直播列表及其搜索（/webapp/cou/list、/webapp/front/showLivelist、考试搜索）
 */
public class CourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * Top-level subjects, each an id paired with a display name.
         */
        private List<ParentSubjectListBean> parentSubjectList;
        private PageBean page;
        private List<MemberTypeListBean> memberTypeList;
        private List<CourseListBean> courseList;

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public PageBean getPage() {
            return page;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class ParentSubjectListBean {
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        public static class PageBean {
            /**
             * Total pages for the listing; it reads 0 when not set.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class MemberTypeListBean {
            private int id;
            private String title;
        }

        /**
         * Holds courseName and title as separate fields, so a screen chooses which one to show.
         */
        public static class CourseListBean {
            private int courseId;
            private String courseName;
            private String title;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            /**
             * sellType is a String whose values are not defined in this class.
             */
            private String sellType;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getSellType() {
                return sellType;
            }
        }
    }
}

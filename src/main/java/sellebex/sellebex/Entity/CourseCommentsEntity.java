/*
 * Holds one page of course comments together with the total page count. These beans are not
 * Serializable, unlike the payment beans.
 */
package sellebex.sellebex.Entity;

import java.util.List;

/**
 * 课程评论（/webapp/ajax/queryCommon）
 */
public class CourseCommentsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<CommentListBean> commentList;
        private PageBean page;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            /**
             * An int, so it reads 0 whenever it is not set.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class CommentListBean {
            private String displayName;
            private String picImg;
            private String content;
            /**
             * addTime is a String, so any date formatting is left to the caller.
             */
            private String addTime;

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}

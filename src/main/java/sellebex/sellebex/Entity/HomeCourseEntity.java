/*
 * Holds a result made of success, message, tokenValidateInfo and a list of EntityBean course
 * entries, each of which nests paging data, query settings, a course list and lists of member
 * types, subjects and teachers. All types are plain mutable holders: values enter only through
 * setters and leave through getters, with nothing computed, checked or copied along the way. Each
 * nested class is static, so a tree can be assembled from the leaves upward and attached with the
 * matching setter. The classes share no state, and unset fields keep Java defaults, meaning null
 * for String, List and bean fields, false for booleans and 0 or 0.0 for numbers.
 */
package sellebex.sellebex.Entity;

import java.util.List;

public class HomeCourseEntity {

    private String message;
    private boolean success;
    /**
     * Kept as an independent String; nothing in this class reads it or links it to success.
     */
    private String tokenValidateInfo;
    /**
     * Unlike DistributionEntity, the payload here is a List of EntityBean; it is null rather than
     * empty when never set, and the stored list is the same object the caller passed in, so later
     * changes to it are visible through getEntity.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public String getTokenValidateInfo() {
        return tokenValidateInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTokenValidateInfo(String tokenValidateInfo) {
        this.tokenValidateInfo = tokenValidateInfo;
    }

    /**
     * One course entry that carries both flat course fields and nested objects and lists; each
     * nested reference is independent, so page, queryCourse and every list may be null on its own.
     */
    public static class EntityBean {

        /**
         * addTime, and updateTime below, are kept as text; nothing here parses or orders them.
         */
        private String addTime;
        private String color;
        private String context;
        /**
         * courseId is an int with no uniqueness check; two entries or list items may carry the
         * same id.
         */
        private int courseId;
        private String courseName;
        /**
         * Both prices are double, so decimal amounts such as 0.1 are stored as binary
         * approximations; format or round them before display or comparison.
         */
        private double currentPrice;
        private String describe;
        /**
         * imageId and imagesUrl are set separately; nothing ties the id to the address.
         */
        private int imageId;
        private String imagesUrl;
        /**
         * Stored as a raw int with no range check; an unset value reads as 0, the same as an
         * explicit 0.
         */
        private int isavaliable;
        /**
         * A count held as int with no lower bound, so a negative value set by a caller is kept
         * unchanged.
         */
        private int lessionNum;
        private String linkAddress;
        private String logo;
        /**
         * loseTime is a String while loseType is an int; the two are set separately and nothing
         * here keeps them consistent with each other.
         */
        private String loseTime;
        private int loseType;
        /**
         * Paging data for this entry; PageBean stores its counts and first/last flags
         * independently, so none is derived from the others.
         */
        private PageBean page;
        /**
         * pageBuycount and pageViewcount are plain ints set by callers; nothing here increments
         * them.
         */
        private int pageBuycount;
        private int pageViewcount;
        private String previewUrl;
        /**
         * QueryCourseBean is a separate nested holder; setting it does not change the flat
         * subjectId or other fields of this entry, even where names overlap.
         */
        private QueryCourseBean queryCourse;
        /**
         * sellType is free text; no fixed set of values is enforced.
         */
        private String sellType;
        private int seriesNumber;
        private double sourcePrice;
        private int subjectId;
        private String title;
        private int typeId;
        private String updateTime;
        /**
         * courseList holds CourseListBean items, whose own teacherList uses
         * CourseListBean.TeacherListBean, a different type from the TeacherListBean used by the
         * teacherList field of this class.
         */
        private List<CourseListBean> courseList;
        /**
         * memberTypeList and mobileSubjecs are lists of their own nested types and, like every
         * list here, are stored and returned as the same object.
         */
        private List<MemberTypeListBean> memberTypeList;
        private List<MobileSubjecsBean> mobileSubjecs;
        /**
         * This teacherList uses EntityBean.TeacherListBean; although it has the same fields as
         * CourseListBean.TeacherListBean, a list of one cannot be assigned to a field of the other
         * without copying each item.
         */
        private List<TeacherListBean> teacherList;

        public String getAddTime() {
            return addTime;
        }

        public String getColor() {
            return color;
        }

        public String getContext() {
            return context;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getDescribe() {
            return describe;
        }

        public int getImageId() {
            return imageId;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public int getIsavaliable() {
            return isavaliable;
        }

        public int getLessionNum() {
            return lessionNum;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getLogo() {
            return logo;
        }

        public String getLoseTime() {
            return loseTime;
        }

        public int getLoseType() {
            return loseType;
        }

        /**
         * Returns the stored PageBean reference, so changes made through it show up in this entry.
         */
        public PageBean getPage() {
            return page;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public int getPageViewcount() {
            return pageViewcount;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public QueryCourseBean getQueryCourse() {
            return queryCourse;
        }

        public String getSellType() {
            return sellType;
        }

        public int getSeriesNumber() {
            return seriesNumber;
        }

        public double getSourcePrice() {
            return sourcePrice;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes items changes this
         * bean.
         */
        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<MobileSubjecsBean> getMobileSubjecs() {
            return mobileSubjecs;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public void setIsavaliable(int isavaliable) {
            this.isavaliable = isavaliable;
        }

        public void setLessionNum(int lessionNum) {
            this.lessionNum = lessionNum;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLoseTime(String loseTime) {
            this.loseTime = loseTime;
        }

        public void setLoseType(int loseType) {
            this.loseType = loseType;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setPageBuycount(int pageBuycount) {
            this.pageBuycount = pageBuycount;
        }

        public void setPageViewcount(int pageViewcount) {
            this.pageViewcount = pageViewcount;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setQueryCourse(QueryCourseBean queryCourse) {
            this.queryCourse = queryCourse;
        }

        public void setSellType(String sellType) {
            this.sellType = sellType;
        }

        public void setSeriesNumber(int seriesNumber) {
            this.seriesNumber = seriesNumber;
        }

        public void setSourcePrice(double sourcePrice) {
            this.sourcePrice = sourcePrice;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Stores the given reference; passing null puts the list back in its unset state.
         */
        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setMemberTypeList(List<MemberTypeListBean> memberTypeList) {
            this.memberTypeList = memberTypeList;
        }

        public void setMobileSubjecs(List<MobileSubjecsBean> mobileSubjecs) {
            this.mobileSubjecs = mobileSubjecs;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        /**
         * Holds page numbers and totals exactly as set; for example, setting totalResultSize to 25
         * and pageSize to 10 does not fill in totalPageSize, which stays 0 until setTotalPageSize
         * is called.
         */
        public static class PageBean {

            /**
             * currentPage has no bound against totalPageSize; any int, including 0 when unset, is
             * kept.
             */
            private int currentPage;
            /**
             * first and last are plain flags; isFirst and isLast return them as set rather than
             * comparing currentPage with totalPageSize.
             */
            private boolean first;
            private boolean last;
            private int pageSize;
            private int totalPageSize;
            private int totalResultSize;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public boolean isFirst() {
                return first;
            }

            public boolean isLast() {
                return last;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }
        }

        /**
         * Query settings for a course entry; all fields are stored without checks, so queryLimit
         * and count keep any int, including 0 or negative values.
         */
        public static class QueryCourseBean {

            private int count;
            private int isavaliable;
            /**
             * order is free text; no ordering is applied by this class.
             */
            private String order;
            private int queryLimit;
            /**
             * Independent of the sellType field on EntityBean; setting one does not change the
             * other.
             */
            private String sellType_cou_pag;
            private int subjectId;
            private int teacherId;
            private int userId;

            public int getCount() {
                return count;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public String getOrder() {
                return order;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public String getSellType_cou_pag() {
                return sellType_cou_pag;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getUserId() {
                return userId;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public void setSellType_cou_pag(String sellType_cou_pag) {
                this.sellType_cou_pag = sellType_cou_pag;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * A course item inside courseList; it repeats many EntityBean course fields but is a
         * separate class, so values are not shared between an entry and its list items and must be
         * set on each.
         */
        public static class CourseListBean {

            private String addTime;
            private String context;
            private int courseId;
            private String courseName;
            /**
             * Same double-based price storage as the entry fields, held separately for each list
             * item.
             */
            private double currentPrice;
            private int isavaliable;
            private int lessionNum;
            private String logo;
            private String loseTime;
            private int loseType;
            private int pageBuycount;
            private int pageViewcount;
            private String sellType;
            private double sourcePrice;
            private int subjectId;
            private String title;
            private String updateTime;
            /**
             * Uses the nested CourseListBean.TeacherListBean type; null until setTeacherList is
             * called.
             */
            private List<TeacherListBean> teacherList;

            public String getAddTime() {
                return addTime;
            }

            public String getContext() {
                return context;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getIsavaliable() {
                return isavaliable;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public String getLogo() {
                return logo;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getSellType() {
                return sellType;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public void setLessionNum(int lessionNum) {
                this.lessionNum = lessionNum;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLoseTime(String loseTime) {
                this.loseTime = loseTime;
            }

            public void setLoseType(int loseType) {
                this.loseType = loseType;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public void setSourcePrice(double sourcePrice) {
                this.sourcePrice = sourcePrice;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
            }

            /**
             * Teacher record nested under a course item; fields are stored as given, and isStar,
             * sort and status are plain ints with no range check.
             */
            public static class TeacherListBean {

                private int id;
                private int isStar;
                private int sort;
                private int status;
                private int subjectId;
                /**
                 * updateTime stays a String, unparsed.
                 */
                private String updateTime;

                public int getId() {
                    return id;
                }

                public int getIsStar() {
                    return isStar;
                }

                public int getSort() {
                    return sort;
                }

                public int getStatus() {
                    return status;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsStar(int isStar) {
                    this.isStar = isStar;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setSubjectId(int subjectId) {
                    this.subjectId = subjectId;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }

        /**
         * Teacher record for the entry itself; same fields as CourseListBean.TeacherListBean but a
         * separate type, so code handling both lists needs either two paths or a conversion.
         */
        public static class TeacherListBean {

            private int id;
            private int isStar;
            /**
             * sort is only stored; nothing in this class orders teacherList by it.
             */
            private int sort;
            private int status;
            private int subjectId;
            private String updateTime;

            public int getId() {
                return id;
            }

            public int getIsStar() {
                return isStar;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsStar(int isStar) {
                this.isStar = isStar;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Subject record attached to an entry; parentId is a plain int, and nothing here checks
         * that it matches another item's subjectId.
         */
        public static class MobileSubjecsBean {

            /**
             * createTime is text, kept as given.
             */
            private String createTime;
            private int parentId;
            private int sort;
            private int status;
            private int subjectId;
            private String subjectName;
            /**
             * type is a free String with no fixed set of values enforced here.
             */
            private String type;

            public String getCreateTime() {
                return createTime;
            }

            public int getParentId() {
                return parentId;
            }

            /**
             * sort is stored only; nothing here orders subjects by it.
             */
            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getType() {
                return type;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Member type record with an id, an image address string, a status int and a title, all
         * stored as given.
         */
        public static class MemberTypeListBean {

            private int id;
            /**
             * imageUrl is not checked or resolved here; it may be null, empty or any text.
             */
            private String imageUrl;
            private int status;
            private String title;

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

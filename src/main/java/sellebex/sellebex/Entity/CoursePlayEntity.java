/*
 * One bean tree serves three course responses: details, the chapter catalogue and the download
 * catalogue. Each response fills only some of EntityBean's fields and leaves the rest at null,
 * false or 0. The outer object adds a success flag and a message and is not Serializable, while
 * EntityBean and everything below it is. Chapters nest as parent points holding child points, with
 * separate trees for playing and for downloading.
 */
package sellebex.sellebex.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情（/webapp/front/couinfo）、目录（/webapp/front/kpoint）、下载目录（/webapp/course/kpointDown）
 */
public class CoursePlayEntity {

    /**
     * success and message sit beside entity, so a caller can check isSuccess before reading
     * entity, which may be null.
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

    public static class EntityBean implements Serializable {
        /**
         * The boolean flags default to false and freeVideoId to 0 for responses that do not carry
         * them.
         */
        private boolean isFavorites;
        private boolean isok;
        private int freeVideoId;
        private CourseBean course;
        /**
         * Playing catalogue: each parent point groups its child points in kpointList.
         */
        private List<ParentKpointListBean> parentKpointList;
        private List<CourseListOfPackgeBean> courseListOfPackge;
        private List<TeacherListBean> teacherList;
        /**
         * Download catalogue: a separate tree whose children are its own KpointListBean type with
         * download-related fields.
         */
        private List<ParentKpointDownListBean> parentKpointDownList;

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public boolean getisIsok() {
            return isok;
        }

        /**
         * isok here and course's currentPrice are the only values in this tree with setters, so
         * they are the only ones callers can change after the entity is built.
         */
        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        /**
         * Course header. context is a text field of the course and is unrelated to an Android
         * Context.
         */
        public static class CourseBean implements Serializable {
            private int courseId;
            private String courseName;
            private String title;
            private String logo;
            private String context;
            private double currentPrice;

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

            public String getContext() {
                return context;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }
        }

        /**
         * A parent point carries its own type, file type and supplier, and kpointList holds its
         * children.
         */
        public static class ParentKpointListBean implements Serializable {
            private int kpointId;
            private String name;
            private int kpointType;
            private String fileType;
            private String supplier;
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getSupplier() {
                return supplier;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * Shares its name with the download child type further down but is a different class,
             * so code that uses both must qualify each by its parent bean.
             */
            public static class KpointListBean implements Serializable {
                private int kpointId;
                private String name;
                /**
                 * free is an int, not a boolean, and its values are not defined in this class.
                 */
                private int free;
                private String fileType;
                /**
                 * playTime is a String, so durations are not parsed here.
                 */
                private String playTime;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public int getFree() {
                    return free;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getPlayTime() {
                    return playTime;
                }
            }
        }

        /**
         * Courses bundled in a package, each with its own id, logo, price and view count.
         */
        public static class CourseListOfPackgeBean implements Serializable {
            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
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
        }

        /**
         * Teacher summary for the course: name, picture path, education text and count of courses
         * taught.
         */
        public static class TeacherListBean implements Serializable {
            private String name;
            private String picPath;
            private String education;
            private int teachCourseSum;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getTeachCourseSum() {
                return teachCourseSum;
            }
        }

        public static class ParentKpointDownListBean implements Serializable {
            private String name;
            private List<KpointListBean> kpointList;

            public String getName() {
                return name;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * Download child point. Every value here, canDown and length included, is a String, so
             * yes/no or numeric checks need string comparison or parsing.
             */
            public static class KpointListBean implements Serializable {
                private String name;
                private String canDown;
                private String PartnerId;
                private String vid;
                private String token;
                private String length;

                public String getName() {
                    return name;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getPartnerId() {
                    return PartnerId;
                }

                public String getVid() {
                    return vid;
                }

                public String getToken() {
                    return token;
                }

                public String getLength() {
                    return length;
                }
            }
        }
    }
}

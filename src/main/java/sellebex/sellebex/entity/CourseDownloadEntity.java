/*
 * Holds a parsed download catalogue: a success flag and, under entity, a list of parent items,
 * each with its own list of child items. Both levels carry a check flag that, unlike the parsed
 * fields, has a setter, so selection state can be kept on the same objects the list shows.
 */
package sellebex.sellebex.entity;

import java.util.List;

/**
 * 课程下载目录（/webapp/course/kpointDown）：章节及其可下载的课时
 */
public class CourseDownloadEntity {

    /**
     * isSuccess reports false when the flag was never filled.
     */
    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ParentKpointDownListBean> parentKpointDownList;

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        public static class ParentKpointDownListBean {
            private int kpointId;
            private String name;
            /**
             * canDown is kept as the raw String from the response; no conversion to boolean
             * happens here.
             */
            private String canDown;
            /**
             * False until setCheck is called; a parent's flag is separate from its children's
             * flags, and nothing here keeps them in step.
             */
            private boolean check;
            /**
             * Null when the response has no list for this parent, so check it before iterating.
             */
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public String getCanDown() {
                return canDown;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean {
                private int kpointId;
                private String name;
                private String canDown;
                private String videoType;
                private String PartnerId;
                private String vid;
                private String token;
                /**
                 * length is a String, so any arithmetic on it needs parsing first.
                 */
                private String length;
                private boolean check;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getVideoType() {
                    return videoType;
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

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}

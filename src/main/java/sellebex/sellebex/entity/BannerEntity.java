/*
 * Holds a parsed response whose nesting mirrors the JSON: entity, then subjectRecommendList, then
 * one item per recommended subject with its id, title and image URL. The classes expose only
 * getters, so callers read the values and never change them.
 */
package sellebex.sellebex.entity;

import java.util.List;

/**
 * 首页推荐专业（/webapp/front/subjectRecommend）：主页8个分类的专业ID、名称和图片
 */
public class BannerEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<SubjectRecommendListBean> subjectRecommendList;

        public List<SubjectRecommendListBean> getSubjectRecommendList() {
            return subjectRecommendList;
        }

        public static class SubjectRecommendListBean {

            private int subjectId;
            private String title;
            private String imagesUrl;

            public int getSubjectId() {
                return subjectId;
            }

            public String getTitle() {
                return title;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}

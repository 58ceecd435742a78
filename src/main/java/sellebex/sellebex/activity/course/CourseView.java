/*
 * Callback through which the presenter tells a course page whether sharing is enabled.
 */
package sellebex.sellebex.Activity.course;

/**
 * 课程详情页：分享配置取到后告诉页面是否开启分享
 */
public interface CourseView {

    void setShareEnabled(String enabled);
}

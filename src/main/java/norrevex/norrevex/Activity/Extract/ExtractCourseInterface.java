/*
 * Callback the course-details screen gets once sharing is ready to use.
 */
package norrevex.norrevex.Activity.Extract;

/**
 * ExtractCourseDetails初始化分享SDK后通知页面: "true"表示可以分享
 */
public interface ExtractCourseInterface {
    void SharkNotice(String state);
}

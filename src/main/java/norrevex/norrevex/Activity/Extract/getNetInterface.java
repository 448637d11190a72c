/*
 * Holds the getNet callback through which course-details network results reach the screen.
 */
package norrevex.norrevex.Activity.Extract;

/**
 * ExtractCourseDetails的联网结果回调
 */
public class getNetInterface {
    public interface getNet {
        /** 课程详情(/webapp/front/couinfo)的返回 */
        void CourseCalss(String response, int id);

        /** 播放地址(/webapp/video/url)的videotype与type */
        void liveUrl(String videotype, String type);
    }
}

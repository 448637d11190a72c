/*
 * Response holder for one page of course comments plus the total page count, read through getters
 * only.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class CourseCommentsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<CommentListBean> commentList;
        /**
         * Paging info sits beside the comment list rather than in each comment.
         */
        private PageBean page;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class CommentListBean {

            private String userName;
            private String picImg;
            private String content;
            /**
             * Time is kept as the raw string received; nothing here parses it.
             */
            private String addTime;

            public String getUserName() {
                return userName;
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

        public static class PageBean {

            /**
             * Total number of pages; stays 0 when not set.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

/*
 * Holds a page of messages, each with an id, content text and an add time kept as a string, plus
 * the total page count for paging.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class MeMessageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<QueryLetterListBean> queryLetterList;
        private PageBean page;

        public List<QueryLetterListBean> getQueryLetterList() {
            return queryLetterList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class QueryLetterListBean {

            private int id;
            private String content;
            /**
             * Kept as text, so ordering by this field compares strings, not times.
             */
            private String addTime;

            public int getId() {
                return id;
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
             * Reads 0 both when the total is genuinely zero and when no paging data was filled.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

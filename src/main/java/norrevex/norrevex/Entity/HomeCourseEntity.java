/*
 * Wraps a list of course summaries that are read only through getters. The list is null, and each
 * numeric field is 0, when nothing filled them.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class HomeCourseEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * Holds the same seven course fields as the recommendation beans in FindEntity, but as its own
     * separate type.
     */
    public static class EntityBean {

        private int courseId;
        private String courseName;
        private String logo;
        private int pageBuycount;
        private double currentPrice;
        private String sellType;
        private int bargainCount;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getLogo() {
            return logo;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getSellType() {
            return sellType;
        }

        public int getBargainCount() {
            return bargainCount;
        }
    }
}

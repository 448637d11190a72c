/*
 * Holds a list of search results, each carrying only a course name; the list is null when unset.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class SearchEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String courseName;

        public String getCourseName() {
            return courseName;
        }
    }
}

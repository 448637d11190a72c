/*
 * Pairs a payload field with a nested Serializable bean that holds one user name.
 */
package norrevex.norrevex.Entity;

import java.io.Serializable;

public class LiveBaiJiaDataEntity {

    private EntityBean entity;

    public static class EntityBean implements Serializable {

        private String userName;

        public String getUserName() {
            return userName;
        }
    }
}

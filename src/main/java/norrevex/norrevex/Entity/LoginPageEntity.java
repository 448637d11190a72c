/*
 * Holds a user profile under entity.user: picture, display name, user name, email and mobile, all
 * strings and null when unset.
 */
package norrevex.norrevex.Entity;

import java.io.Serializable;

public class LoginPageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * Only this innermost bean implements Serializable, so only it can be passed where a
         * Serializable is required, such as an Android Intent extra. The wrapping classes cannot
         * be passed that way.
         */
        public static class UserBean implements Serializable {

            private String picImg;
            private String displayName;
            private String userName;
            private String email;
            private String mobile;

            public String getPicImg() {
                return picImg;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getUserName() {
                return userName;
            }

            public String getEmail() {
                return email;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}

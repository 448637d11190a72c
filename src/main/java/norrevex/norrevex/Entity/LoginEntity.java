/*
 * Holds a login response whose EntityBean carries the user's id, display name, picture and profile
 * fields, plus a nested UserBean with its own id, name and picture. The outer values and the
 * nested copies are separate fields, and nothing here keeps them in agreement.
 */
package norrevex.norrevex.Entity;

public class LoginEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Defaults to 0 when unset, and a getter cannot tell that apart from a real id of 0.
         */
        private int userId;
        private String displayName;
        private String picImg;
        private String lastSystemTime;
        /**
         * Stored as text rather than a boolean, so it reads null, not false, when absent.
         */
        private String isBinding;
        private int userProfileId;
        private String userProfileAvatar;
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public String getIsBinding() {
            return isBinding;
        }

        public int getUserProfileId() {
            return userProfileId;
        }

        public String getUserProfileAvatar() {
            return userProfileAvatar;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private int userId;
            private String displayName;
            private String picImg;

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }
        }
    }
}

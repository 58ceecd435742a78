/*
 * Holds the parsed result of a login-type call: success and message at the top, and under entity
 * the user's id, display name, avatar, binding state and a nested user object. Fields have getters
 * only, so the object is read after parsing and never changed.
 */
package sellebex.sellebex.entity;

/**
 * 登录、注册、第三方登录和绑定的返回值（新旧页面共用）
 */
public class LoginEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * userId is 0 when the response leaves it out, since int fields default to 0.
         */
        private int userId;
        private String displayName;
        private String picImg;
        private String lastSystemTime;
        //第三方账号是否已绑定："true"/"false"
        private String isBinding;
        private int userProfileId;
        private String userProfileAvatar;
        /**
         * The nested UserBean repeats four of the fields above; both copies are parsed
         * independently, so callers must read from one of them consistently.
         */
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
            private String lastSystemTime;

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
        }
    }
}

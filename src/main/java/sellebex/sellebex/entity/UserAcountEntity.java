/*
 * Holds a parsed user profile response: success, message and a nested user with avatar, names,
 * email and mobile. Only UserBean implements Serializable, so that inner object, not the whole
 * response, is what can go into an Intent or Bundle.
 */
package sellebex.sellebex.entity;

import java.io.Serializable;

/**
 * 用户信息 /webapp/queryUserById 的返回值（我的页面和个人信息页共用）
 */
public class UserAcountEntity {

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
         * Null when the response has no user, so check it before reading profile fields.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        //点击头像时传给个人信息页（hideImage）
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

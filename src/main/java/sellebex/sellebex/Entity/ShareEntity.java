/*
 * Holds a reply made of a success flag, a message, a token-validation string and an EntityBean
 * payload. The nested EntityBean carries one shared AppKey plus an app id or key and a secret for
 * each of three sharing platforms: QQ, Sina Weibo and WeChat. Both classes are plain get/set
 * holders with no logic, so every value, null included, is stored and returned unchanged.
 */
package sellebex.sellebex.Entity;

public class ShareEntity {

    private EntityBean entity;
    private String message;
    /**
     * Defaults to false until setSuccess is called, so an instance that was never filled in reads
     * as a failure.
     */
    private boolean success;
    private String tokenValidateInfo;

    public EntityBean getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public String getTokenValidateInfo() {
        return tokenValidateInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTokenValidateInfo(String tokenValidateInfo) {
        this.tokenValidateInfo = tokenValidateInfo;
    }

    /**
     * Static, so it can be created without an outer ShareEntity instance. Its fields start with
     * capital letters, and the getters and setters keep those exact spellings after get and set.
     */
    public static class EntityBean {

        private String AppKey;
        private String QQAppId;
        private String QQAppKey;
        private String SinaWeiboAppKey;
        private String SinaWeiboAppSecret;
        private String WechatAppId;
        private String WechatAppSecret;

        public String getAppKey() {
            return AppKey;
        }

        public String getQQAppId() {
            return QQAppId;
        }

        public String getQQAppKey() {
            return QQAppKey;
        }

        public String getSinaWeiboAppKey() {
            return SinaWeiboAppKey;
        }

        public String getSinaWeiboAppSecret() {
            return SinaWeiboAppSecret;
        }

        public String getWechatAppId() {
            return WechatAppId;
        }

        public String getWechatAppSecret() {
            return WechatAppSecret;
        }

        public void setAppKey(String AppKey) {
            this.AppKey = AppKey;
        }

        public void setQQAppId(String QQAppId) {
            this.QQAppId = QQAppId;
        }

        public void setQQAppKey(String QQAppKey) {
            this.QQAppKey = QQAppKey;
        }

        public void setSinaWeiboAppKey(String SinaWeiboAppKey) {
            this.SinaWeiboAppKey = SinaWeiboAppKey;
        }

        public void setSinaWeiboAppSecret(String SinaWeiboAppSecret) {
            this.SinaWeiboAppSecret = SinaWeiboAppSecret;
        }

        public void setWechatAppId(String WechatAppId) {
            this.WechatAppId = WechatAppId;
        }

        public void setWechatAppSecret(String WechatAppSecret) {
            this.WechatAppSecret = WechatAppSecret;
        }
    }
}

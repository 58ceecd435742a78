/*
 * Holds a result made of success, message, tokenValidateInfo and one EntityBean whose ten fields
 * are all Strings, including room, sign, student code, URL and user details. Values go in through
 * setters and come out through getters with no conversion, so numeric-looking data such as room_id
 * and userNumber stays text. Only the nested EntityBean implements Serializable; the outer class
 * does not, so Java serialization applies to the payload alone.
 */
package sellebex.sellebex.Entity;

import java.io.Serializable;

public class LiveBaiJiaDataEntity {
    /**
     * Null until setEntity is called; nothing here requires it to be set when success is true.
     */
    private EntityBean entity;
    private String message;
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
     * Every field is a String, and String is serializable, so an instance can be written and read
     * back with Java object streams without extra handling.
     */
    public static class EntityBean implements Serializable {
        private String room_id;
        /**
         * sign is stored and returned as given; this class neither builds nor checks it.
         */
        private String sign;
        private String student_code;
        private String type;
        private String url;
        private String userAvatar;
        private String userName;
        private String userNumber;
        private String userType;
        /**
         * videotype is separate from type above; the two are set independently.
         */
        private String videotype;

        public String getRoom_id() {
            return room_id;
        }

        public String getSign() {
            return sign;
        }

        public String getStudent_code() {
            return student_code;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public String getUserType() {
            return userType;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setStudent_code(String student_code) {
            this.student_code = student_code;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }
    }
}

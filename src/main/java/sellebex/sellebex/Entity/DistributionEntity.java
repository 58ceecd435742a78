/*
 * Holds a result made of a success flag, a message and one EntityBean payload, which in turn
 * carries four invite text fields and a list of InvitationRecordListBean rows. Data moves one way
 * through these types: callers fill them through setters and read them back through getters, with
 * no parsing, validation or derived values in between. The three classes share no state, and each
 * nesting level is a separate object that the outer one refers to. The nested classes are static,
 * so each can be built on its own before being attached with setEntity or setInvitationRecordList.
 * A field that is never set keeps the Java default: null for String, List and object fields, false
 * for success and 0 for every int.
 */
package sellebex.sellebex.Entity;

import java.util.List;

public class DistributionEntity {

    /**
     * Null until setEntity is called, so readers should check it even when success is true;
     * nothing here ties the two fields together.
     */
    private EntityBean entity;
    private String message;
    /**
     * Defaults to false, so an object that was never filled reads as unsuccessful.
     */
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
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

    public static class EntityBean {

        private String inviteContent;
        private String inviteLogo;
        private String inviteTitle;
        private String inviteUrl;
        /**
         * The list object passed to setInvitationRecordList is stored as is and returned by the
         * getter as is, so changes made through either reference show up in this bean; it is null,
         * not empty, when never set.
         */
        private List<InvitationRecordListBean> invitationRecordList;

        public List<InvitationRecordListBean> getInvitationRecordList() {
            return invitationRecordList;
        }

        public String getInviteContent() {
            return inviteContent;
        }

        public String getInviteLogo() {
            return inviteLogo;
        }

        public String getInviteTitle() {
            return inviteTitle;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public void setInvitationRecordList(List<InvitationRecordListBean> invitationRecordList) {
            this.invitationRecordList = invitationRecordList;
        }

        public void setInviteContent(String inviteContent) {
            this.inviteContent = inviteContent;
        }

        public void setInviteLogo(String inviteLogo) {
            this.inviteLogo = inviteLogo;
        }

        public void setInviteTitle(String inviteTitle) {
            this.inviteTitle = inviteTitle;
        }

        public void setInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
        }

        /**
         * One invitation record row; every numeric field is a plain int with no range check, so an
         * unset field and an explicit zero both read as 0.
         */
        public static class InvitationRecordListBean {

            /**
             * Kept as text exactly as given; nothing here parses it into a date.
             */
            private String addTime;
            private int age;
            private int area;
            private int cashback;
            private int city;
            private int id;
            private int invitationUserId;
            private int isavalible;
            private int loginTimeStamp;
            private int msgNum;
            private int province;
            /**
             * recordType is a free String, unlike most other fields here, so no fixed set of
             * values is enforced.
             */
            private String recordType;
            private int sex;
            private int sysMsgNum;
            private int userId;

            public String getAddTime() {
                return addTime;
            }

            public int getAge() {
                return age;
            }

            public int getArea() {
                return area;
            }

            public int getCashback() {
                return cashback;
            }

            public int getCity() {
                return city;
            }

            public int getId() {
                return id;
            }

            public int getInvitationUserId() {
                return invitationUserId;
            }

            public int getIsavalible() {
                return isavalible;
            }

            public int getLoginTimeStamp() {
                return loginTimeStamp;
            }

            public int getMsgNum() {
                return msgNum;
            }

            public int getProvince() {
                return province;
            }

            public String getRecordType() {
                return recordType;
            }

            public int getSex() {
                return sex;
            }

            public int getSysMsgNum() {
                return sysMsgNum;
            }

            public int getUserId() {
                return userId;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public void setCashback(int cashback) {
                this.cashback = cashback;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInvitationUserId(int invitationUserId) {
                this.invitationUserId = invitationUserId;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public void setLoginTimeStamp(int loginTimeStamp) {
                this.loginTimeStamp = loginTimeStamp;
            }

            public void setMsgNum(int msgNum) {
                this.msgNum = msgNum;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public void setRecordType(String recordType) {
                this.recordType = recordType;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setSysMsgNum(int sysMsgNum) {
                this.sysMsgNum = sysMsgNum;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}

/*
 * Plain data holder for an invitation response: a success flag and a message, plus an EntityBean.
 * The EntityBean holds invite title, logo, URL, content text and a list of
 * InvitationRecordListBean entries, one per record. All three levels are private fields behind
 * getters and setters that read or replace them directly, without checks or copies. Unset objects
 * are null, numbers are 0 and success is false, so a caller reading a fresh or partly filled
 * instance must handle those defaults.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class DistributionEntity {

    /**
     * Defaults to false. Nothing here ties it to whether message or entity is set, so each has to
     * be checked on its own.
     */
    private boolean success;
    private String message;
    /**
     * Null until setEntity is called, so getEntity().getInviteUrl() on a fresh instance throws
     * NullPointerException.
     */
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Static nested, so it can be created without a DistributionEntity and attached later through
     * setEntity.
     */
    public static class EntityBean {
        private String inviteTitle;
        private String inviteLogo;

        public String getInviteTitle() {
            return inviteTitle;
        }

        public void setInviteTitle(String inviteTitle) {
            this.inviteTitle = inviteTitle;
        }

        public String getInviteLogo() {
            return inviteLogo;
        }

        public void setInviteLogo(String inviteLogo) {
            this.inviteLogo = inviteLogo;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }

        public void setInviteUrl(String inviteUrl) {
            this.inviteUrl = inviteUrl;
        }

        public String getInviteContent() {
            return inviteContent;
        }

        public void setInviteContent(String inviteContent) {
            this.inviteContent = inviteContent;
        }

        /**
         * Declared below the accessors that use them, which Java permits; their position has no
         * effect on behaviour.
         */
        private String inviteUrl;
        private String inviteContent;

        /**
         * The getter returns this same list object, so adding to or removing from it changes the
         * stored list. It is null until set, not empty.
         */
        private List<InvitationRecordListBean> invitationRecordList;

        public List<InvitationRecordListBean> getInvitationRecordList() {
            return invitationRecordList;
        }

        public void setInvitationRecordList(List<InvitationRecordListBean> invitationRecordList) {
            this.invitationRecordList = invitationRecordList;
        }

        /**
         * Static nested inside EntityBean. Each instance is one record, and its fields are
         * independent, with none computed from another.
         */
        public static class InvitationRecordListBean {
            /**
             * addTime is kept as a String, so no date parsing or formatting happens in this class.
             */
            private String addTime;
            private int age;
            private int area;
            /**
             * The only double field, so fractional amounts such as 12.5 are kept; the other
             * numeric fields are int and hold whole numbers only.
             */
            private double cashback;
            private int city;
            /**
             * displayName, showName and userName are separate strings, each returned exactly as
             * its setter stored it.
             */
            private String displayName;
            private String email;
            private int examPaperCount;
            /**
             * Each finish-rate field is an int, so a value like 0.75 cannot be stored; only whole
             * numbers fit.
             */
            private int exanPaperFinishRate;
            /**
             * id, invitationUserId and userId are three separate ints; setting one does not update
             * the others.
             */
            private int id;
            private int invitationUserId;
            /**
             * An int rather than a boolean; the class puts no limit on which numbers it may hold.
             */
            private int isavalible;
            /**
             * An int, so it holds values only up to 2147483647; a larger number must be narrowed
             * before setLoginTimeStamp accepts it.
             */
            private int loginTimeStamp;
            /**
             * mobile and email are plain strings with no format check.
             */
            private String mobile;
            /**
             * msgNum and sysMsgNum are stored separately; neither getter adds the other in.
             */
            private int msgNum;
            private int passThroughCount;
            private int passThroughFinishRate;
            private int practiceQuestionCount;
            private int practiceQuestionFinishRate;
            /**
             * province, city and area are int fields; the class does not resolve them to names.
             */
            private int province;
            /**
             * recordType, registerFrom and showRegisterFrom are free strings; no set of allowed
             * values is enforced here.
             */
            private String recordType;
            private String registerFrom;
            /**
             * Stored as an int; the class gives no mapping for its values and accepts any number.
             */
            private int sex;
            private String showName;
            private String showRegisterFrom;
            private int sysMsgNum;
            private int userId;
            private String userName;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getArea() {
                return area;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public double getCashback() {
                return cashback;
            }

            public void setCashback(double cashback) {
                this.cashback = cashback;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public int getExamPaperCount() {
                return examPaperCount;
            }

            public void setExamPaperCount(int examPaperCount) {
                this.examPaperCount = examPaperCount;
            }

            public int getExanPaperFinishRate() {
                return exanPaperFinishRate;
            }

            public void setExanPaperFinishRate(int exanPaperFinishRate) {
                this.exanPaperFinishRate = exanPaperFinishRate;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInvitationUserId() {
                return invitationUserId;
            }

            public void setInvitationUserId(int invitationUserId) {
                this.invitationUserId = invitationUserId;
            }

            public int getIsavalible() {
                return isavalible;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public int getLoginTimeStamp() {
                return loginTimeStamp;
            }

            public void setLoginTimeStamp(int loginTimeStamp) {
                this.loginTimeStamp = loginTimeStamp;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getMsgNum() {
                return msgNum;
            }

            public void setMsgNum(int msgNum) {
                this.msgNum = msgNum;
            }

            public int getPassThroughCount() {
                return passThroughCount;
            }

            public void setPassThroughCount(int passThroughCount) {
                this.passThroughCount = passThroughCount;
            }

            public int getPassThroughFinishRate() {
                return passThroughFinishRate;
            }

            public void setPassThroughFinishRate(int passThroughFinishRate) {
                this.passThroughFinishRate = passThroughFinishRate;
            }

            public int getPracticeQuestionCount() {
                return practiceQuestionCount;
            }

            public void setPracticeQuestionCount(int practiceQuestionCount) {
                this.practiceQuestionCount = practiceQuestionCount;
            }

            public int getPracticeQuestionFinishRate() {
                return practiceQuestionFinishRate;
            }

            public void setPracticeQuestionFinishRate(int practiceQuestionFinishRate) {
                this.practiceQuestionFinishRate = practiceQuestionFinishRate;
            }

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public String getRecordType() {
                return recordType;
            }

            public void setRecordType(String recordType) {
                this.recordType = recordType;
            }

            public String getRegisterFrom() {
                return registerFrom;
            }

            public void setRegisterFrom(String registerFrom) {
                this.registerFrom = registerFrom;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getShowName() {
                return showName;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public String getShowRegisterFrom() {
                return showRegisterFrom;
            }

            public void setShowRegisterFrom(String showRegisterFrom) {
                this.showRegisterFrom = showRegisterFrom;
            }

            public int getSysMsgNum() {
                return sysMsgNum;
            }

            public void setSysMsgNum(int sysMsgNum) {
                this.sysMsgNum = sysMsgNum;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}

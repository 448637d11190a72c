/*
 * Holds a nested tree of plain mutable values. The top-level wrapper carries a message, a success
 * flag and one EntityBean. EntityBean groups a bargain-activity record, a user record and a
 * queried paper record, plus lists of paper entries, user entries and untyped items. Every method
 * only stores or returns one field: nothing is computed, validated or copied, so the value set is
 * the value read back. No call order is required, and a field that was never set keeps Java's
 * default of 0, false or null.
 */
package norrevex.norrevex.Entity;

import java.util.List;

/**
 * Wrapper that pairs a free-text message and a success flag with one EntityBean payload. The three
 * fields are independent, so success can be true while entity is still null, or false while entity
 * is filled.
 */
public class ceshi1 {

    /**
     * Null until setEntity runs. getEntity returns this same instance, so changes made through the
     * returned object also show through this wrapper.
     */
    private EntityBean entity;
    private String message;
    /**
     * Primitive boolean, so it starts as false and cannot represent an unknown state. A wrapper
     * whose setSuccess was never called reads as not successful.
     */
    private boolean success;

    /**
     * Returns null when no message was set. The empty string and null are kept apart here, since
     * nothing normalises either one.
     */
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
     * Uses the isX form that JavaBeans applies to boolean properties, so introspection reports
     * this accessor pair as a property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Payload container. Its five nested classes are static, so each can be built on its own, for
     * example new ceshi1.EntityBean.UserBean(), and then attached through the setters here.
     */
    public static class EntityBean {

        /**
         * Single nested object rather than a list, so at most one bargain activity is attached at
         * a time. Calling the setter again replaces the previous one.
         */
        private BargainActivityDtoBean bargainActivityDto;
        /**
         * Plain int whose default is 0. An unset id and an explicit id of 0 therefore read back
         * identically, and no flag tells them apart.
         */
        private int firstPaperId;
        /**
         * Its accessors are isHasVip and setHasVip, which JavaBeans introspection maps to a
         * property named hasVip, matching this field.
         */
        private boolean hasVip;
        private UserBean user;
        /**
         * The field name already starts with "is", so the accessors become isIsFavorites and
         * setIsFavorites. Introspection strips the leading "is" from the getter and derives the
         * property name isFavorites, which matches the field.
         */
        private boolean isFavorites;
        /**
         * Same pattern as isFavorites. isIsOk and setIsOk resolve to a property named isOk, and
         * the primitive type means it defaults to false.
         */
        private boolean isOk;
        /**
         * One paper record, distinct from the PaperListBean entries in paperList. Setting one
         * never changes the other.
         */
        private QueryPaperBean queryPaper;
        /**
         * Wildcard element type. Callers can read entries only as Object and cannot add anything
         * except null without a cast. recommendPaperList and courseMemberList behave the same way.
         */
        private List<?> packageRecords;
        /**
         * Unlike the wildcard lists, this list and userList carry concrete element types, so their
         * entries come back as PaperListBean or UserListBean with no cast.
         */
        private List<PaperListBean> paperList;
        private List<?> recommendPaperList;
        private List<?> courseMemberList;
        /**
         * Null until setUserList runs. A null list and an empty list are both accepted and stay
         * distinct, so a caller iterating it must check for null first.
         */
        private List<UserListBean> userList;

        public int getFirstPaperId() {
            return firstPaperId;
        }

        public void setFirstPaperId(int firstPaperId) {
            this.firstPaperId = firstPaperId;
        }

        public boolean isHasVip() {
            return hasVip;
        }

        public void setHasVip(boolean hasVip) {
            this.hasVip = hasVip;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public void setBargainActivityDto(BargainActivityDtoBean bargainActivityDto) {
            this.bargainActivityDto = bargainActivityDto;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public void setIsFavorites(boolean isFavorites) {
            this.isFavorites = isFavorites;
        }

        public boolean isIsOk() {
            return isOk;
        }

        public void setIsOk(boolean isOk) {
            this.isOk = isOk;
        }

        public QueryPaperBean getQueryPaper() {
            return queryPaper;
        }

        public void setQueryPaper(QueryPaperBean queryPaper) {
            this.queryPaper = queryPaper;
        }

        /**
         * Returns the stored reference, not a copy. A caller that calls clear() on the result
         * empties the list this bean holds.
         */
        public List<?> getPackageRecords() {
            return packageRecords;
        }

        /**
         * Accepts any List, including null, and stores that reference directly. Later changes to
         * the passed list by its owner are visible here.
         */
        public void setPackageRecords(List<?> packageRecords) {
            this.packageRecords = packageRecords;
        }

        public List<?> getRecommendPaperList() {
            return recommendPaperList;
        }

        public void setRecommendPaperList(List<?> recommendPaperList) {
            this.recommendPaperList = recommendPaperList;
        }

        public List<?> getCourseMemberList() {
            return courseMemberList;
        }

        public void setCourseMemberList(List<?> courseMemberList) {
            this.courseMemberList = courseMemberList;
        }

        /**
         * Hands out the live list, so adding a UserListBean to the result adds it to this payload
         * as well.
         */
        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        /**
         * Replaces the whole list reference. Entries from the previous list are not merged into
         * the new one.
         */
        public void setPaperList(List<PaperListBean> paperList) {
            this.paperList = paperList;
        }

        /**
         * Flat record describing one bargain activity: cut bounds, counters, two prices, and
         * string-typed status and type values. Its setters store values exactly as given, with no
         * checks across fields.
         */
        public static class BargainActivityDtoBean {

            /**
             * Kept as raw text. Nothing here parses it or enforces a format, so ordering two
             * records by time requires parsing by the caller.
             */
            private String createTime;
            /**
             * No rule ties cutMax to cutMin. Setting cutMin to 10 and cutMax to 5 is accepted and
             * reads back unchanged.
             */
            private int cutMax;
            private int cutMin;
            /**
             * dataId and id are separate ints. Setting either one leaves the other at its previous
             * value, or at 0 if it was never set.
             */
            private int dataId;
            private int id;
            private int income;
            /**
             * Independent counter. Nothing here increments it or derives it from other fields; it
             * changes only through setJoinNum.
             */
            private int joinNum;
            /**
             * Both prices are doubles, so binary rounding applies. For example, 0.1 + 0.2
             * evaluates to 0.30000000000000004, which matters if callers add or compare prices
             * exactly.
             */
            private double lowPrice;
            private double originalPrice;
            /**
             * Free-form strings rather than enums, so any value is accepted, including null or
             * empty. Callers comparing them should use equals, not ==.
             */
            private String status;
            private String type;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns 0 when setCutMax was never called, the same value an explicit zero gives.
             */
            public int getCutMax() {
                return cutMax;
            }

            public void setCutMax(int cutMax) {
                this.cutMax = cutMax;
            }

            public int getCutMin() {
                return cutMin;
            }

            public void setCutMin(int cutMin) {
                this.cutMin = cutMin;
            }

            public int getDataId() {
                return dataId;
            }

            public void setDataId(int dataId) {
                this.dataId = dataId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIncome() {
                return income;
            }

            public void setIncome(int income) {
                this.income = income;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public double getLowPrice() {
                return lowPrice;
            }

            /**
             * Stores the value as-is. No rule keeps lowPrice at or below originalPrice.
             */
            public void setLowPrice(double lowPrice) {
                this.lowPrice = lowPrice;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }


        /**
         * Single paper record made of counts, limits, pricing and study-progress fields, mostly
         * ints and strings, with one double price and a wildcard list of further entries.
         */
        public static class QueryPaperBean {

            /**
             * actualJoinNum, joinNum and virtualSell are stored separately. None of them is
             * derived from or kept in step with the others.
             */
            private int actualJoinNum;
            /**
             * Raw text like updateTime. No parsing or format check takes place in this class.
             */
            private String addTime;
            private int bargainCount;
            private int checkpointNum;
            private int classId;
            private int correctNum;
            private int doneCount;
            private int examPaperNum;
            private int giveNumber;
            /**
             * Independent of classId and subjectId. All three are plain ints that default to 0.
             */
            private int id;
            private String info;
            private int joinNum;
            private String level;
            private String name;
            /**
             * Declared int here, while sellingPrice is a double, so a fractional amount cannot be
             * stored. A caller converting with (int) 19.9 gets 19 before setOriginalPrice ever
             * sees the value.
             */
            private int originalPrice;
            private int passNum;
            private int passThroughNum;
            private int practiceQuestionNum;
            private int qstCount;
            /**
             * Plain int with no bounds check, so negative values are stored as given.
             */
            private int queryLimit;
            private int questionNum;
            private int replyTime;
            private int sellNumber;
            private String sellType;
            /**
             * Double price subject to binary rounding. A value such as 9.9 is held as the nearest
             * representable double.
             */
            private double sellingPrice;
            /**
             * Stored as a plain String. No URL parsing or validation happens here.
             */
            private String shareUrl;
            private int sortNum;
            private String status;
            /**
             * An int code, while status is a String. The two fields are independent, and no
             * mapping between them exists in this class.
             */
            private int studyStatus;
            private int subjectId;
            private String subjectName;
            private int surplusNum;
            private int throughNum;
            /**
             * An int here but a String in BargainActivityDtoBean, so a type value cannot be moved
             * between the two classes without conversion.
             */
            private int type;
            private String updateTime;
            private int userScore;
            /**
             * validityData and validityType are free-form strings, set independently of each
             * other.
             */
            private String validityData;
            private String validityType;
            private int virtualSell;
            /**
             * Wildcard list whose entry type is not fixed. getQueryPaperList returns the stored
             * reference, and the field stays null until set.
             */
            private List<?> queryPaperList;

            public int getActualJoinNum() {
                return actualJoinNum;
            }

            public void setActualJoinNum(int actualJoinNum) {
                this.actualJoinNum = actualJoinNum;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(int bargainCount) {
                this.bargainCount = bargainCount;
            }

            public int getCheckpointNum() {
                return checkpointNum;
            }

            public void setCheckpointNum(int checkpointNum) {
                this.checkpointNum = checkpointNum;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getDoneCount() {
                return doneCount;
            }

            public void setDoneCount(int doneCount) {
                this.doneCount = doneCount;
            }

            public int getExamPaperNum() {
                return examPaperNum;
            }

            public void setExamPaperNum(int examPaperNum) {
                this.examPaperNum = examPaperNum;
            }

            public int getGiveNumber() {
                return giveNumber;
            }

            public void setGiveNumber(int giveNumber) {
                this.giveNumber = giveNumber;
            }

            /**
             * Returns 0 for a record whose id was never set.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(int originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getPassNum() {
                return passNum;
            }

            public void setPassNum(int passNum) {
                this.passNum = passNum;
            }

            public int getPassThroughNum() {
                return passThroughNum;
            }

            public void setPassThroughNum(int passThroughNum) {
                this.passThroughNum = passThroughNum;
            }

            public int getPracticeQuestionNum() {
                return practiceQuestionNum;
            }

            public void setPracticeQuestionNum(int practiceQuestionNum) {
                this.practiceQuestionNum = practiceQuestionNum;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(int replyTime) {
                this.replyTime = replyTime;
            }

            public int getSellNumber() {
                return sellNumber;
            }

            public void setSellNumber(int sellNumber) {
                this.sellNumber = sellNumber;
            }

            public String getSellType() {
                return sellType;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(double sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public int getSortNum() {
                return sortNum;
            }

            public void setSortNum(int sortNum) {
                this.sortNum = sortNum;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getStudyStatus() {
                return studyStatus;
            }

            public void setStudyStatus(int studyStatus) {
                this.studyStatus = studyStatus;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public int getSurplusNum() {
                return surplusNum;
            }

            public void setSurplusNum(int surplusNum) {
                this.surplusNum = surplusNum;
            }

            public int getThroughNum() {
                return throughNum;
            }

            public void setThroughNum(int throughNum) {
                this.throughNum = throughNum;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getUserScore() {
                return userScore;
            }

            public void setUserScore(int userScore) {
                this.userScore = userScore;
            }

            public String getValidityData() {
                return validityData;
            }

            public void setValidityData(String validityData) {
                this.validityData = validityData;
            }

            public String getValidityType() {
                return validityType;
            }

            public void setValidityType(String validityType) {
                this.validityType = validityType;
            }

            public int getVirtualSell() {
                return virtualSell;
            }

            public void setVirtualSell(int virtualSell) {
                this.virtualSell = virtualSell;
            }

            public List<?> getQueryPaperList() {
                return queryPaperList;
            }

            public void setQueryPaperList(List<?> queryPaperList) {
                this.queryPaperList = queryPaperList;
            }
        }

        /**
         * Element type of EntityBean.paperList. It shares many field names with QueryPaperBean but
         * is a separate class with no common supertype, so values must be copied field by field to
         * move between the two. It adds buttonTitle, joinFrequency, orderNum, packageId and
         * questionsType, and lacks fields such as shareUrl, subjectId and updateTime.
         */
        public static class PaperListBean {

            private int actualJoinNum;
            private String addTime;
            private int bargainCount;
            /**
             * Plain String. Nothing here fills in a default, so an entry built without
             * setButtonTitle reads null.
             */
            private String buttonTitle;
            private int checkpointNum;
            private int classId;
            private int correctNum;
            private int doneCount;
            private int giveNumber;
            private int id;
            /**
             * joinFrequency and joinNum are separate counters. Neither setter touches the other
             * field.
             */
            private int joinFrequency;
            private int joinNum;
            private String level;
            private String name;
            /**
             * orderNum and sortNum are both stored. Nothing in this class sorts entries or
             * compares by either value.
             */
            private int orderNum;
            /**
             * Plain int. Nothing here links it to the entries of EntityBean.packageRecords.
             */
            private int packageId;
            private int passNum;
            private int qstCount;
            private int queryLimit;
            private int questionNum;
            /**
             * Free-form String, so any text or null is accepted.
             */
            private String questionsType;
            private int replyTime;
            private int sellNumber;
            private String sellType;
            /**
             * Double price, the same type as in QueryPaperBean, so the two can be assigned to each
             * other directly.
             */
            private double sellingPrice;
            private int sortNum;
            private int studyStatus;
            private String subjectName;
            private int surplusNum;
            private int throughNum;
            private int userScore;
            private int virtualSell;
            /**
             * Wildcard list, same handling as in QueryPaperBean: read-only as Object without
             * casts, and null until set.
             */
            private List<?> queryPaperList;

            public int getActualJoinNum() {
                return actualJoinNum;
            }

            public void setActualJoinNum(int actualJoinNum) {
                this.actualJoinNum = actualJoinNum;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(int bargainCount) {
                this.bargainCount = bargainCount;
            }

            public String getButtonTitle() {
                return buttonTitle;
            }

            public void setButtonTitle(String buttonTitle) {
                this.buttonTitle = buttonTitle;
            }

            public int getCheckpointNum() {
                return checkpointNum;
            }

            public void setCheckpointNum(int checkpointNum) {
                this.checkpointNum = checkpointNum;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getDoneCount() {
                return doneCount;
            }

            public void setDoneCount(int doneCount) {
                this.doneCount = doneCount;
            }

            public int getGiveNumber() {
                return giveNumber;
            }

            public void setGiveNumber(int giveNumber) {
                this.giveNumber = giveNumber;
            }

            /**
             * Returns 0 when unset, which is indistinguishable from an entry whose id really is 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public void setJoinFrequency(int joinFrequency) {
                this.joinFrequency = joinFrequency;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public int getPassNum() {
                return passNum;
            }

            public void setPassNum(int passNum) {
                this.passNum = passNum;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(int replyTime) {
                this.replyTime = replyTime;
            }

            public int getSellNumber() {
                return sellNumber;
            }

            public void setSellNumber(int sellNumber) {
                this.sellNumber = sellNumber;
            }

            public String getSellType() {
                return sellType;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(double sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public int getSortNum() {
                return sortNum;
            }

            public void setSortNum(int sortNum) {
                this.sortNum = sortNum;
            }

            public int getStudyStatus() {
                return studyStatus;
            }

            public void setStudyStatus(int studyStatus) {
                this.studyStatus = studyStatus;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public int getSurplusNum() {
                return surplusNum;
            }

            public void setSurplusNum(int surplusNum) {
                this.surplusNum = surplusNum;
            }

            public int getThroughNum() {
                return throughNum;
            }

            public void setThroughNum(int throughNum) {
                this.throughNum = throughNum;
            }

            public int getUserScore() {
                return userScore;
            }

            public void setUserScore(int userScore) {
                this.userScore = userScore;
            }

            public int getVirtualSell() {
                return virtualSell;
            }

            public void setVirtualSell(int virtualSell) {
                this.virtualSell = virtualSell;
            }

            public String getQuestionsType() {
                return questionsType;
            }

            public void setQuestionsType(String questionsType) {
                this.questionsType = questionsType;
            }

            /**
             * Returns the live list reference held by this entry.
             */
            public List<?> getQueryPaperList() {
                return queryPaperList;
            }

            public void setQueryPaperList(List<?> queryPaperList) {
                this.queryPaperList = queryPaperList;
            }
        }

        /**
         * Single user record attached to EntityBean.user. It overlaps UserListBean but is a
         * distinct class: it adds createTime, invitationCode, lastSystemTime, password,
         * registerFrom, showRegisterFrom, userId and userProfileList, and lacks email, mobile,
         * picImg and showName.
         */
        public static class UserBean {

            private int age;
            /**
             * area, city and province are ints, so they default to 0 when unset. No lookup or
             * range check is applied to them.
             */
            private int area;
            private int city;
            /**
             * classNum and classNumIs are separate ints. Setting one never updates the other.
             */
            private int classNum;
            private int classNumIs;
            /**
             * The rate fields are ints, so they hold only whole numbers. A ratio of 2 out of 3
             * must be rounded by the caller, to 66 or 67 for instance, before it is set.
             */
            private int courseFinishRate;
            private String createTime;
            private String displayName;
            private int examPaperCount;
            /**
             * Field and accessor names are used as they stand. JavaBeans introspection derives the
             * property name exanPaperFinishRate from getExanPaperFinishRate.
             */
            private int exanPaperFinishRate;
            private String invitationCode;
            /**
             * An int rather than a boolean, so any int is accepted, not just two states. Its
             * accessors map to a property named isavalible.
             */
            private int isavalible;
            private String lastSystemTime;
            private int liveFinishRate;
            /**
             * An int can hold at most 2147483647, so any larger timestamp value cannot be stored
             * in this field.
             */
            private int loginTimeStamp;
            /**
             * msgNum and sysMsgNum are independent counters. Nothing here adds them together or
             * resets them.
             */
            private int msgNum;
            private int passThroughCount;
            private int passThroughFinishRate;
            private String password;
            private int practiceQuestionCount;
            private int practiceQuestionFinishRate;
            private int province;
            /**
             * registerFrom and showRegisterFrom are separate strings. Setting one leaves the other
             * unchanged.
             */
            private String registerFrom;
            /**
             * An int code with no range check, so any int value is accepted.
             */
            private int sex;
            private String showRegisterFrom;
            private int sysMsgNum;
            /**
             * Only UserBean has a userId. UserListBean entries carry no numeric id field, only
             * userName and the display fields.
             */
            private int userId;
            private String userName;
            /**
             * Wildcard list, null until setUserProfileList runs. Its getter hands back the stored
             * reference.
             */
            private List<?> userProfileList;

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

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getClassNum() {
                return classNum;
            }

            public void setClassNum(int classNum) {
                this.classNum = classNum;
            }

            public int getClassNumIs() {
                return classNumIs;
            }

            public void setClassNumIs(int classNumIs) {
                this.classNumIs = classNumIs;
            }

            public int getCourseFinishRate() {
                return courseFinishRate;
            }

            public void setCourseFinishRate(int courseFinishRate) {
                this.courseFinishRate = courseFinishRate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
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

            public String getInvitationCode() {
                return invitationCode;
            }

            public void setInvitationCode(String invitationCode) {
                this.invitationCode = invitationCode;
            }

            /**
             * Getter named after the field exactly, so JavaBeans introspection pairs it with
             * setIsavalible.
             */
            public int getIsavalible() {
                return isavalible;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }

            public void setLastSystemTime(String lastSystemTime) {
                this.lastSystemTime = lastSystemTime;
            }

            public int getLiveFinishRate() {
                return liveFinishRate;
            }

            public void setLiveFinishRate(int liveFinishRate) {
                this.liveFinishRate = liveFinishRate;
            }

            /**
             * Returns the stored int unchanged, with no conversion to any time type.
             */
            public int getLoginTimeStamp() {
                return loginTimeStamp;
            }

            public void setLoginTimeStamp(int loginTimeStamp) {
                this.loginTimeStamp = loginTimeStamp;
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

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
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

            public List<?> getUserProfileList() {
                return userProfileList;
            }

            public void setUserProfileList(List<?> userProfileList) {
                this.userProfileList = userProfileList;
            }
        }

        /**
         * Element type of EntityBean.userList. It shares most counters and profile fields with
         * UserBean and adds email, mobile, picImg and showName, but it has no userId, so entries
         * cannot be matched to UserBean by id using this class alone.
         */
        public static class UserListBean {

            private int age;
            private int area;
            private int city;
            private int classNum;
            private int classNumIs;
            private int courseFinishRate;
            /**
             * displayName and showName are separate fields. Neither setter updates the other, and
             * both default to null.
             */
            private String displayName;
            /**
             * email and mobile are plain strings with no format check, so empty or null values are
             * stored as given.
             */
            private String email;
            private int examPaperCount;
            private int exanPaperFinishRate;
            private int isavalible;
            private int liveFinishRate;
            /**
             * Same int range limit as in UserBean: the largest storable value is 2147483647.
             */
            private int loginTimeStamp;
            private String mobile;
            private int msgNum;
            private int passThroughCount;
            private int passThroughFinishRate;
            /**
             * Plain String. Nothing here checks that it refers to an image.
             */
            private String picImg;
            private int practiceQuestionCount;
            private int practiceQuestionFinishRate;
            private int province;
            private int sex;
            private String showName;
            private int sysMsgNum;
            /**
             * Plain String, and not unique within userList: duplicate names across entries are
             * accepted.
             */
            private String userName;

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

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public int getClassNum() {
                return classNum;
            }

            public void setClassNum(int classNum) {
                this.classNum = classNum;
            }

            public int getClassNumIs() {
                return classNumIs;
            }

            public void setClassNumIs(int classNumIs) {
                this.classNumIs = classNumIs;
            }

            public int getCourseFinishRate() {
                return courseFinishRate;
            }

            public void setCourseFinishRate(int courseFinishRate) {
                this.courseFinishRate = courseFinishRate;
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

            public int getIsavalible() {
                return isavalible;
            }

            public void setIsavalible(int isavalible) {
                this.isavalible = isavalible;
            }

            public int getLiveFinishRate() {
                return liveFinishRate;
            }

            public void setLiveFinishRate(int liveFinishRate) {
                this.liveFinishRate = liveFinishRate;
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

            public String getPicImg() {
                return picImg;
            }

            public void setPicImg(String picImg) {
                this.picImg = picImg;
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

            public int getSysMsgNum() {
                return sysMsgNum;
            }

            public void setSysMsgNum(int sysMsgNum) {
                this.sysMsgNum = sysMsgNum;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Like every setter in this class tree, it overwrites the field with no trimming, null
             * check or copy.
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}

/*
 * Holds a four-level tree of plain mutable data with no logic of its own. The outer object carries
 * a text message, a success flag and one EntityBean. EntityBean pairs one PageBean of paging
 * counters and flags with a list of PaperListBean records, and each PaperListBean carries its own
 * list of QueryPaperListBean records, whose own list is left untyped. Every member is a private
 * field with a public get/set pair that stores or returns the value as given, so callers fill the
 * tree top-down and read it back the same way. Nothing checks, copies or derives any value, and
 * unset fields keep Java defaults: null for objects, 0 for ints, false for booleans.
 */
package norrevex.norrevex.Entity;

import java.util.List;

/**
 * A new instance has a null message, a null entity and success false, so readers must null-check
 * getEntity() before walking down the tree.
 */
public class MyTestEntity {

    private String message;
    private EntityBean entity;
    /**
     * Independent of message and entity: nothing ties success being true to a non-null entity, or
     * false to a message being set.
     */
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this object.
     */
    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, which follows JavaBean naming
     * for the success property.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created with new MyTestEntity.EntityBean() without an
     * outer instance, using the implicit no-argument constructor.
     */
    public static class EntityBean {

        private PageBean page;
        /**
         * Holds whatever list the setter receives, including null, so an empty list and null are
         * two different states a reader has to handle.
         */
        private List<PaperListBean> paperList;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Returns the list itself, not a copy, so adding or removing through it changes this
         * bean's contents.
         */
        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        /**
         * Stores the reference only, so later changes to the caller's list stay visible here.
         */
        public void setPaperList(List<PaperListBean> paperList) {
            this.paperList = paperList;
        }

        /**
         * Paging counters and flags kept side by side with no rule linking them; for example,
         * setting currentPage to 3 and totalPageSize to 3 leaves last false until setLast(true) is
         * called separately.
         */
        public static class PageBean {

            /**
             * No range check: zero, negative values or values above totalPageSize are kept as
             * given.
             */
            private int currentPage;
            private int totalPageSize;
            private int totalResultSize;
            /**
             * Plain stored flag; nothing in this class acts on it.
             */
            private boolean automaticCount;
            /**
             * Nothing here divides by pageSize, so a size of 0 or a negative size is stored
             * without error; any code that computes page counts from it must guard that case.
             */
            private int pageSize;
            /**
             * first and last are stored flags, not computed from currentPage; a fresh bean reports
             * both as false, even when there is only one page.
             */
            private boolean first;
            private boolean last;

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }

            public boolean isAutomaticCount() {
                return automaticCount;
            }

            public void setAutomaticCount(boolean automaticCount) {
                this.automaticCount = automaticCount;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }
        }

        /**
         * One record of the list in EntityBean, made of independent counters, strings and one
         * nested list, all stored as given with no cross-checks between them.
         */
        public static class PaperListBean {

            /**
             * Plain int with a default of 0, so an id that was never set can't be told apart from
             * an explicit 0.
             */
            private int id;
            private int classId;
            /**
             * Text fields default to null, not to an empty string.
             */
            private String title;
            private String name;
            private String level;
            private int queryLimit;
            private int passNum;
            private int checkpointNum;
            private int questionNum;
            private int giveNumber;
            private int surplusNum;
            private int actualJoinNum;
            private int doneCount;
            private int correctNum;
            private int bargainCount;
            private int studyStatus;
            private int virtualSell;
            private int sortNum;
            /**
             * sellType is a String while most neighbouring fields are ints, so the setter takes
             * any text without parsing it.
             */
            private String sellType;
            private int replyTime;
            private int sellNumber;
            private int joinFrequency;
            /**
             * Stored as an int, so any fractional part has to be dealt with before setting, and
             * values outside the int range can't be held.
             */
            private int sellingPrice;
            private int userScore;
            private int throughNum;
            private int qstCount;
            private int joinNum;
            /**
             * Second nesting level of lists; null until set, and stored by reference like the list
             * in EntityBean.
             */
            private List<QueryPaperListBean> queryPaperList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public int getPassNum() {
                return passNum;
            }

            public void setPassNum(int passNum) {
                this.passNum = passNum;
            }

            public int getCheckpointNum() {
                return checkpointNum;
            }

            public void setCheckpointNum(int checkpointNum) {
                this.checkpointNum = checkpointNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public int getGiveNumber() {
                return giveNumber;
            }

            public void setGiveNumber(int giveNumber) {
                this.giveNumber = giveNumber;
            }

            public int getSurplusNum() {
                return surplusNum;
            }

            public void setSurplusNum(int surplusNum) {
                this.surplusNum = surplusNum;
            }

            public int getActualJoinNum() {
                return actualJoinNum;
            }

            public void setActualJoinNum(int actualJoinNum) {
                this.actualJoinNum = actualJoinNum;
            }

            public int getDoneCount() {
                return doneCount;
            }

            public void setDoneCount(int doneCount) {
                this.doneCount = doneCount;
            }

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(int bargainCount) {
                this.bargainCount = bargainCount;
            }

            public int getStudyStatus() {
                return studyStatus;
            }

            public void setStudyStatus(int studyStatus) {
                this.studyStatus = studyStatus;
            }

            public int getVirtualSell() {
                return virtualSell;
            }

            public void setVirtualSell(int virtualSell) {
                this.virtualSell = virtualSell;
            }

            public int getSortNum() {
                return sortNum;
            }

            public void setSortNum(int sortNum) {
                this.sortNum = sortNum;
            }

            public String getSellType() {
                return sellType;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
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

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public void setJoinFrequency(int joinFrequency) {
                this.joinFrequency = joinFrequency;
            }

            public int getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(int sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public int getUserScore() {
                return userScore;
            }

            public void setUserScore(int userScore) {
                this.userScore = userScore;
            }

            public int getThroughNum() {
                return throughNum;
            }

            public void setThroughNum(int throughNum) {
                this.throughNum = throughNum;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            /**
             * Returns the stored list itself; its QueryPaperListBean items each hold a further
             * list whose element type is untyped.
             */
            public List<QueryPaperListBean> getQueryPaperList() {
                return queryPaperList;
            }

            public void setQueryPaperList(List<QueryPaperListBean> queryPaperList) {
                this.queryPaperList = queryPaperList;
            }

            /**
             * Repeats most of PaperListBean's fields but has no id, title, name, level,
             * joinFrequency or sellingPrice, and adds sellTypeNum; its values are stored as given,
             * just like the enclosing record's.
             */
            public static class QueryPaperListBean {

                private int classId;
                private int queryLimit;
                private int passNum;
                private int checkpointNum;
                private int questionNum;
                private int giveNumber;
                private int surplusNum;
                private int actualJoinNum;
                private int doneCount;
                private int correctNum;
                private int bargainCount;
                private int studyStatus;
                private int virtualSell;
                private int sortNum;
                private String sellType;
                private int replyTime;
                /**
                 * The only field here with no counterpart in PaperListBean; it sits beside the
                 * String sellType, and nothing relates the two.
                 */
                private int sellTypeNum;
                private int sellNumber;
                private int userScore;
                private int throughNum;
                private int qstCount;
                private int joinNum;
                /**
                 * Wildcard element type: the setter accepts a list of anything, and elements read
                 * back come out as Object, so a reader must cast each one and gets a
                 * ClassCastException if the cast is wrong.
                 */
                private List<?> queryPaperList;

                public int getClassId() {
                    return classId;
                }

                public void setClassId(int classId) {
                    this.classId = classId;
                }

                public int getQueryLimit() {
                    return queryLimit;
                }

                public void setQueryLimit(int queryLimit) {
                    this.queryLimit = queryLimit;
                }

                public int getPassNum() {
                    return passNum;
                }

                public void setPassNum(int passNum) {
                    this.passNum = passNum;
                }

                public int getCheckpointNum() {
                    return checkpointNum;
                }

                public void setCheckpointNum(int checkpointNum) {
                    this.checkpointNum = checkpointNum;
                }

                public int getQuestionNum() {
                    return questionNum;
                }

                public void setQuestionNum(int questionNum) {
                    this.questionNum = questionNum;
                }

                public int getGiveNumber() {
                    return giveNumber;
                }

                public void setGiveNumber(int giveNumber) {
                    this.giveNumber = giveNumber;
                }

                public int getSurplusNum() {
                    return surplusNum;
                }

                public void setSurplusNum(int surplusNum) {
                    this.surplusNum = surplusNum;
                }

                public int getActualJoinNum() {
                    return actualJoinNum;
                }

                public void setActualJoinNum(int actualJoinNum) {
                    this.actualJoinNum = actualJoinNum;
                }

                public int getDoneCount() {
                    return doneCount;
                }

                public void setDoneCount(int doneCount) {
                    this.doneCount = doneCount;
                }

                public int getCorrectNum() {
                    return correctNum;
                }

                public void setCorrectNum(int correctNum) {
                    this.correctNum = correctNum;
                }

                public int getBargainCount() {
                    return bargainCount;
                }

                public void setBargainCount(int bargainCount) {
                    this.bargainCount = bargainCount;
                }

                public int getStudyStatus() {
                    return studyStatus;
                }

                public void setStudyStatus(int studyStatus) {
                    this.studyStatus = studyStatus;
                }

                public int getVirtualSell() {
                    return virtualSell;
                }

                public void setVirtualSell(int virtualSell) {
                    this.virtualSell = virtualSell;
                }

                public int getSortNum() {
                    return sortNum;
                }

                public void setSortNum(int sortNum) {
                    this.sortNum = sortNum;
                }

                public String getSellType() {
                    return sellType;
                }

                public void setSellType(String sellType) {
                    this.sellType = sellType;
                }

                public int getReplyTime() {
                    return replyTime;
                }

                public void setReplyTime(int replyTime) {
                    this.replyTime = replyTime;
                }

                public int getSellTypeNum() {
                    return sellTypeNum;
                }

                public void setSellTypeNum(int sellTypeNum) {
                    this.sellTypeNum = sellTypeNum;
                }

                public int getSellNumber() {
                    return sellNumber;
                }

                public void setSellNumber(int sellNumber) {
                    this.sellNumber = sellNumber;
                }

                public int getUserScore() {
                    return userScore;
                }

                public void setUserScore(int userScore) {
                    this.userScore = userScore;
                }

                public int getThroughNum() {
                    return throughNum;
                }

                public void setThroughNum(int throughNum) {
                    this.throughNum = throughNum;
                }

                public int getQstCount() {
                    return qstCount;
                }

                public void setQstCount(int qstCount) {
                    this.qstCount = qstCount;
                }

                public int getJoinNum() {
                    return joinNum;
                }

                public void setJoinNum(int joinNum) {
                    this.joinNum = joinNum;
                }

                /**
                 * Returned as List<?>, so only null can be added through this reference; to change
                 * the contents, build a typed list and pass it to setQueryPaperList.
                 */
                public List<?> getQueryPaperList() {
                    return queryPaperList;
                }

                /**
                 * Accepts a list of any element type and stores it as given, without copying.
                 */
                public void setQueryPaperList(List<?> queryPaperList) {
                    this.queryPaperList = queryPaperList;
                }
            }
        }
    }
}

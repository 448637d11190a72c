/*
 * Response holder for a course list screen: one page of courses with the total page count, a
 * two-level subject tree, teachers tagged with a subject id, member types and sell types. The
 * parent subject's select flag is the only field with a setter, so it is the one value callers
 * change after loading.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class CourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<CourseListBean> courseList;
        /**
         * Each parent subject holds its own child subject list, forming two levels.
         */
        private List<ParentSubjectListBean> parentSubjectList;
        private List<TeacherListBean> teacherList;
        private List<MemberTypeListBean> memberTypeList;
        /**
         * A list of string lists; the meaning of each inner position is not defined here.
         */
        private List<List<String>> sellTypeList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<List<String>> getSellTypeList() {
            return sellTypeList;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class CourseListBean {

            private int courseId;
            private String courseName;
            private String logo;
            private int pageBuycount;
            private double currentPrice;
            /**
             * Sell type here is a raw string, while sellTypeList holds nested string lists.
             */
            private String sellType;
            /**
             * Primitive int, so it is 0 when not set.
             */
            private int bargainCount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public String getSellType() {
                return sellType;
            }

            public int getBargainCount() {
                return bargainCount;
            }
        }

        public static class ParentSubjectListBean {

            private int subjectId;
            private String subjectName;
            /**
             * The only mutable field in this response; it defaults to false until set.
             */
            private boolean select;
            private List<SubjectListBean> subjectList;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            /**
             * Read through getSelect rather than an is-prefixed getter.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            /**
             * Child subjects of a parent; they carry no select flag of their own.
             */
            public static class SubjectListBean {

                private int subjectId;
                private String subjectName;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }
        }

        public static class TeacherListBean {

            /**
             * Each teacher carries a subject id alongside the name.
             */
            private int subjectId;
            private String name;

            public int getSubjectId() {
                return subjectId;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Declared with no fields, so member type entries carry no readable data.
         */
        public static class MemberTypeListBean {
        }
    }
}

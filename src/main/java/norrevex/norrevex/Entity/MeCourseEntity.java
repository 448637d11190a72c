/*
 * Holds a user's course page: a list of courses, a list of favourites and paging totals. Each
 * CourseListBeanX can hold its own list of CourseListBean children, and those children list their
 * teachers, so one course entry forms a two-level tree. Three separate TeacherListBean types
 * exist, one for each parent, and each has a single name field. They share a simple name but are
 * distinct classes, so a value of one cannot be assigned to another.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class MeCourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * The element type is the X-suffixed class, not the nested CourseListBean. The two differ
         * in their fields: courseName here versus title there.
         */
        private List<CourseListBeanX> courseList;
        private List<FavoriteListBean> favoriteList;
        private PageBean page;

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * A top-level course entry. Its own courseList field holds nested CourseListBean children,
         * not further CourseListBeanX entries.
         */
        public static class CourseListBeanX {

            private int courseId;
            private String courseName;
            private String sellType;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            private int lessionNum;
            private List<TeacherListBean> teacherList;
            private List<CourseListBean> courseList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getSellType() {
                return sellType;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            /**
             * The teacher type for top-level course entries. Inside CourseListBean, a class of the
             * same simple name hides this one.
             */
            public static class TeacherListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CourseListBean {

                private int courseId;
                private String title;
                private String logo;
                private double currentPrice;
                private int pageViewcount;
                /**
                 * Resolves to CourseListBean.TeacherListBean, declared just below, because that
                 * nested name shadows CourseListBeanX.TeacherListBean inside this class.
                 */
                private List<TeacherListBean> teacherList;

                public int getCourseId() {
                    return courseId;
                }

                public String getTitle() {
                    return title;
                }

                public String getLogo() {
                    return logo;
                }

                public double getCurrentPrice() {
                    return currentPrice;
                }

                public int getPageViewcount() {
                    return pageViewcount;
                }

                public List<TeacherListBean> getTeacherList() {
                    return teacherList;
                }

                public static class TeacherListBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }

        /**
         * Shares most fields with CourseListBeanX but has no sellType, lessionNum or nested course
         * list.
         */
        public static class FavoriteListBean {

            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * totalResultSize counts items and totalPageSize counts pages. Both are 0 when unset, so a
         * page count of 0 can mean either no results or no paging data.
         */
        public static class PageBean {

            private int totalPageSize;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }
    }
}

/*
 * Response holder for a course detail and play screen. It carries the course record, purchase and
 * favorite flags, a share link, bargain data, teachers, related and package courses, and two
 * chapter trees: one for playback and one for download. Download tree nodes also hold partnerId,
 * vid and token strings; BaseVideoActivity.BaiJiaYunVideo takes parameters of the same names and
 * parses partnerId and vid with Long.parseLong. Setters exist only for isok, the course price, the
 * course bargaining value and the download checked flags.
 */
package norrevex.norrevex.Entity;

import java.io.Serializable;
import java.util.List;

public class CoursePlayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Every nested type implements Serializable, so this EntityBean or a chapter list can go into
     * a Bundle or Intent; the outer CoursePlayEntity does not implement it.
     */
    public static class EntityBean implements Serializable {

        private CourseBean course;
        /**
         * Read with getisIsok and changed with setIsok, so callers can flip it after loading.
         */
        private boolean isok;
        /**
         * Read-only; isIsFavorites has no matching setter.
         */
        private boolean isFavorites;
        /**
         * Primitive int, so it is 0 when never set.
         */
        private int freeVideoId;
        private String shareUrl;
        /**
         * Both bargain objects are null when never set, so callers need a null check before
         * reading prices or the end time.
         */
        private BargainActivityDtoBean bargainActivityDto;
        private BargainPublishDtoBean bargainPublishDto;
        private List<TeacherListBeanX> teacherList;
        private List<CourseRelevantBean> courseRelevant;
        private List<CourseListOfPackgeBean> courseListOfPackge;
        /**
         * Playback tree: parents with kpointList children of type
         * ParentKpointListBean.KpointListBean.
         */
        private List<ParentKpointListBean> parentKpointList;
        /**
         * Download tree with its own node types; BJYdownloadExpandableAdapter takes this list type
         * directly.
         */
        private List<ParentKpointDownListBean> parentKpointDownList;

        public CourseBean getCourse() {
            return course;
        }

        public boolean getisIsok() {
            return isok;
        }

        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        public List<TeacherListBeanX> getTeacherList() {
            return teacherList;
        }

        public List<CourseRelevantBean> getCourseRelevant() {
            return courseRelevant;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public List<ParentKpointDownListBean> getParentKpointDownList() {
            return parentKpointDownList;
        }

        /**
         * Core course record; only currentPrice and bargaining can be changed after loading.
         */
        public static class CourseBean implements Serializable {

            private int courseId;
            private String courseName;
            private String title;
            private String context;
            private String logo;
            /**
             * loseType and loseTime are plain ints whose values are not interpreted here.
             */
            private int loseType;
            private int loseTime;
            /**
             * End time is kept as the raw string received.
             */
            private String endTime;
            private int pageBuycount;
            private double currentPrice;
            /**
             * sourcePrice has no setter, so updates made through setCurrentPrice leave it as
             * loaded.
             */
            private double sourcePrice;
            /**
             * Bargaining is a string, not a boolean, and setBargaining replaces it whole.
             */
            private String bargaining;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getContext() {
                return context;
            }

            public String getLogo() {
                return logo;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getLoseTime() {
                return loseTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            /**
             * Changes only this object; nothing here sends the new price anywhere.
             */
            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getBargaining() {
                return bargaining;
            }

            public void setBargaining(String bargaining) {
                this.bargaining = bargaining;
            }
        }

        public static class BargainActivityDtoBean implements Serializable {

            /**
             * Two price bounds stored as doubles; nothing here checks lowPrice against
             * originalPrice.
             */
            private double originalPrice;
            private double lowPrice;

            public double getOriginalPrice() {
                return originalPrice;
            }

            public double getLowPrice() {
                return lowPrice;
            }
        }

        public static class BargainPublishDtoBean implements Serializable {

            /**
             * End time of the bargain, kept as a raw string.
             */
            private String endTime;

            public String getEndTime() {
                return endTime;
            }
        }

        public static class TeacherListBeanX implements Serializable {

            private String name;
            private String picPath;
            private String education;
            /**
             * Primitive int count; 0 when not set.
             */
            private int teachCourseSum;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getTeachCourseSum() {
                return teachCourseSum;
            }
        }

        /**
         * CourseRelevantBean and CourseListOfPackgeBean have the same fields but are separate
         * types, so a list of one cannot be passed where the other is expected.
         */
        public static class CourseRelevantBean implements Serializable {

            private int courseId;
            private String courseName;
            private String logo;
            private int pageViewcount;
            private double currentPrice;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }
        }

        public static class CourseListOfPackgeBean implements Serializable {

            private int courseId;
            private String courseName;
            private String logo;
            private int pageViewcount;
            private double currentPrice;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }
        }

        /**
         * Playback chapter parent: its own id, name, type and supplier, plus a kpointList of child
         * lessons.
         */
        public static class ParentKpointListBean implements Serializable {

            private int kpointId;
            private String name;
            private int kpointType;
            private String fileType;
            private String supplier;
            /**
             * Children use ParentKpointListBean.KpointListBean, a different type from the download
             * tree's KpointListBean of the same simple name.
             */
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getSupplier() {
                return supplier;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                private String fileType;
                /**
                 * An int rather than a boolean; the values it takes are not defined here.
                 */
                private int free;
                /**
                 * Live status and begin time are raw strings; nothing here compares or parses
                 * them.
                 */
                private String liveStatus;
                private String appLiveBeginTimeFormat;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public int getFree() {
                    return free;
                }

                public String getLiveStatus() {
                    return liveStatus;
                }

                public String getAppLiveBeginTimeFormat() {
                    return appLiveBeginTimeFormat;
                }
            }
        }

        /**
         * Download chapter parent: like the playback parent, but it also carries video source data
         * and a checked flag, and its children are of its own KpointListBean type.
         */
        public static class ParentKpointDownListBean implements Serializable {

            private int kpointId;
            private String name;
            private int kpointType;
            private String fileType;
            private String videoType;
            /**
             * canDown is a string, not a boolean.
             */
            private String canDown;
            /**
             * partnerId, vid and token are strings. BaiJiaYunVideo parses partnerId and vid as
             * longs, so passing values there that are null or not decimal numbers throws
             * NumberFormatException.
             */
            private String partnerId;
            private String vid;
            private String token;
            /**
             * Length and definition are kept as raw strings.
             */
            private String length;
            private String definition;
            /**
             * Selection state, false by default. Parent and child each hold their own flag, and
             * nothing here keeps them in step.
             */
            private boolean isChecked;
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getCanDown() {
                return canDown;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getVid() {
                return vid;
            }

            public String getToken() {
                return token;
            }

            public String getLength() {
                return length;
            }

            public String getDefinition() {
                return definition;
            }

            public boolean getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            /**
             * Download lesson node with the same source fields as its parent, without kpointType
             * or a child list.
             */
            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                private String fileType;
                private String videoType;
                private String canDown;
                /**
                 * Same partnerId, vid and token strings as the parent, so a lesson can name its
                 * own video source.
                 */
                private String partnerId;
                private String vid;
                private String token;
                private String length;
                private String definition;
                /**
                 * Checked independently of the parent's isChecked; setting one does not change the
                 * other.
                 */
                private boolean isChecked;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getVideoType() {
                    return videoType;
                }

                public String getCanDown() {
                    return canDown;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public String getVid() {
                    return vid;
                }

                public String getToken() {
                    return token;
                }

                public String getLength() {
                    return length;
                }

                public String getDefinition() {
                    return definition;
                }

                public boolean getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }
            }
        }
    }
}

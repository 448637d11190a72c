/*
 * Holds a page of orders, each with orderId, orderNo, states, orderType and createTime. Each order
 * also has a list of line items giving a course id, title, image URL, price and sellType. Paging
 * data gives both the total item count and the total page count. states and orderType are plain
 * strings, so any check against them compares text. Every value is read through getters and is
 * null or 0 when unset.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class MyOrderEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<OrderListBean> orderList;
        private PageBean page;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class OrderListBean {

            private int orderId;
            private String orderNo;
            private String states;
            private String orderType;
            private String createTime;
            /**
             * The order itself holds no price field, so prices exist only on these line items.
             */
            private List<TrxorderDetailListBean> trxorderDetailList;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getStates() {
                return states;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {

                private int courseId;
                private String courseTitle;
                private String courseImgUrl;
                /**
                 * Read through getCurrentPirce, which matches this field's spelling. It is a
                 * double, so amounts carry binary rounding.
                 */
                private double currentPirce;
                private String sellType;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public String getCourseImgUrl() {
                    return courseImgUrl;
                }

                public double getCurrentPirce() {
                    return currentPirce;
                }

                public String getSellType() {
                    return sellType;
                }
            }
        }

        public static class PageBean {

            private int totalResultSize;
            private int totalPageSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

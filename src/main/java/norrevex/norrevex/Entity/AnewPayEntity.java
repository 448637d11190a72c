/*
 * Response holder for an order being paid: the entity carries the order record, its course lines
 * with teacher names, the user's account balance and a coupon list. Fields are private with
 * getters only, so callers can read them but not change them.
 */
package norrevex.norrevex.Entity;

import java.io.Serializable;
import java.util.List;

public class AnewPayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Every nested type here implements Serializable, so an EntityBean whose lists are
     * serializable implementations can go into a Bundle or Intent. The outer AnewPayEntity does
     * not implement it.
     */
    public static class EntityBean implements Serializable {

        private TrxorderBean trxorder;
        /**
         * Lists stay null, not empty, when never set.
         */
        private List<OrderListBean> orderList;
        private UserAccountBean userAccount;
        private List<CouponCodeListBean> couponCodeList;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public static class TrxorderBean implements Serializable {

            private int orderId;
            private String orderNo;
            /**
             * Two separate amounts; nothing here works out one from the other.
             */
            private double orderAmount;
            private double sumMoney;
            /**
             * Stays 0 when no coupon id is set.
             */
            private int couponCodeId;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public int getCouponCodeId() {
                return couponCodeId;
            }
        }

        public static class OrderListBean implements Serializable {

            private int courseId;
            private String courseName;
            private String courseLogo;
            private double currentPrice;
            /**
             * Teacher list for each course line; it may be null, like the other lists.
             */
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class UserAccountBean implements Serializable {

            /**
             * Balance is a double; nothing here compares it with the order amounts.
             */
            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        public static class CouponCodeListBean implements Serializable {

            /**
             * Coupon value as a double; nothing here sums it or checks it against the balance.
             */
            private double amount;

            public double getAmount() {
                return amount;
            }
        }
    }
}

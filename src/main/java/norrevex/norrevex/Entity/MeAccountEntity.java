/*
 * Holds an account view: a balance, a list of transaction records and paging data giving the total
 * page count. Each record has a description, a formatted creation time and an amount. The balance
 * and amounts are doubles, so they carry binary floating-point rounding, and every field is 0 or
 * null when unset.
 */
package norrevex.norrevex.Entity;

import java.util.List;

public class MeAccountEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private UserAccountBean userAccount;
        private List<AccListBean> accList;
        private PageBean page;

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public List<AccListBean> getAccList() {
            return accList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class UserAccountBean {

            private double balance;

            public double getBalance() {
                return balance;
            }
        }

        public static class AccListBean {

            private String description;
            private String formateCreateTime;
            /**
             * This is a double, so sums pick up binary rounding: 0.1 plus 0.2 gives
             * 0.30000000000000004.
             */
            private double trxAmount;

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }

            public double getTrxAmount() {
                return trxAmount;
            }
        }

        public static class PageBean {

            /**
             * Reads 0 both when there are no pages and when no paging data was filled.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}

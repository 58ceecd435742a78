/*
 * Pairs three status counts with one page of coupons and the total page count. Unlike the
 * purchase-time coupon bean, these classes are not Serializable.
 */
package sellebex.sellebex.Entity;

import java.util.List;

/**
 * 我的优惠券（/webapp/myCouPon）：可使用、已使用、已过期的张数和列表
 */
public class MeCouPonsEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * The three counts are separate ints, independent of how many entries couponList holds.
         */
        private int hasUserdSum;
        private int noUserdSum;
        private int overdue;
        private PageBean page;
        private List<CouponListBean> couponList;

        public int getHasUserdSum() {
            return hasUserdSum;
        }

        public int getNoUserdSum() {
            return noUserdSum;
        }

        public int getOverdue() {
            return overdue;
        }

        public PageBean getPage() {
            return page;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class PageBean {
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * Holds the same four values as the purchase coupon bean but is a separate class, so the
         * two types cannot be used in place of each other.
         */
        public static class CouponListBean {
            private double amount;
            private double limitAmount;
            private String couponCode;
            private String endTime;

            public double getAmount() {
                return amount;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}

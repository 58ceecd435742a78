/*
 * Holds the coupons offered for a course as Serializable beans, each with its code, amount, limit
 * amount and an end time kept as a String.
 */
package sellebex.sellebex.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购买时课程可用的优惠券（/webapp/coupon/queryByCourse）
 */
public class CouponsBuyEntity implements Serializable {
    /**
     * The list sits directly under entity, unlike the other responses, which wrap their lists in
     * an EntityBean.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {
        private String couponCode;
        private double amount;
        private double limitAmount;
        private String endTime;

        public String getCouponCode() {
            return couponCode;
        }

        public double getAmount() {
            return amount;
        }

        public double getLimitAmount() {
            return limitAmount;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}

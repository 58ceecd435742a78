/*
 * Describes an order being paid again as a tree of Serializable beans: the transaction order with
 * its amounts, the courses in it with their teachers, the membership sale id and the user's
 * balance. Callers walk down from getEntity. Object and list fields stay null, and numbers 0,
 * until something fills them.
 */
package sellebex.sellebex.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 再次支付的订单（/webapp/order/repayInfo）
 */
public class AnewPayEntity implements Serializable {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Every nested class implements Serializable because serializing the entity writes each field,
     * so any new nested bean must do the same.
     */
    public static class EntityBean implements Serializable {
        private TrxorderBean trxorder;
        /**
         * One entry per course in the order, each with its own price and teacher list.
         */
        private List<OrderListBean> orderList;
        private MemberSaleBean memberSale;
        private UserAccountBean userAccount;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public static class TrxorderBean implements Serializable {
            private int orderId;
            private String orderNo;
            private double orderAmount;
            private double sumMoney;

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
        }

        public static class OrderListBean implements Serializable {
            private int courseId;
            private String courseTitle;
            private String courseLogo;
            private double currentPrice;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseTitle() {
                return courseTitle;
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

            /**
             * Only the teacher's name is kept for each course.
             */
            public static class TeacherListBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class MemberSaleBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * Carries just the balance, reached through EntityBean.getUserAccount.
         */
        public static class UserAccountBean implements Serializable {
            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}

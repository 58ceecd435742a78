/*
 * Holds one page of the user's orders. Each order lists its detail lines, one per course, and
 * PageBean gives both the result count and the page count.
 */
package sellebex.sellebex.Entity;

import java.util.List;

/**
 * 我的订单（/webapp/myOrderList）
 */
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
            private String createTime;
            /**
             * states and orderType are String codes whose values are not defined in this class.
             */
            private String states;
            private String orderType;
            /**
             * Detail lines of the order, so an order with several courses has several entries.
             */
            private List<TrxorderDetailListBean> trxorderDetailList;

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStates() {
                return states;
            }

            public String getOrderType() {
                return orderType;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {
                private int courseId;
                private String courseTitle;
                private String courseImgUrl;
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

        /**
         * Both totals are ints and read 0 when not set.
         */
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

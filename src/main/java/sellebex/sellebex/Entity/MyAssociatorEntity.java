/*
 * One bean serves two membership responses. The sale, authTime and the account balance sit beside
 * a page of purchase records, so each response leaves the other's fields null or 0.
 */
package sellebex.sellebex.Entity;

import java.util.List;

/**
 * 开通会员（/webapp/user/payassociator）、会员购买记录（/webapp/user/associatorRecord）
 */
public class MyAssociatorEntity {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * This PageBean carries both the total result count and the page count.
         */
        private PageBean page;
        private List<MemberRecordDTOsBean> memberRecordDTOs;
        private MemberSaleBean memberSale;
        /**
         * authTime is a String and is not parsed here.
         */
        private String authTime;
        private UserAccountBean userAccount;

        public PageBean getPage() {
            return page;
        }

        public List<MemberRecordDTOsBean> getMemberRecordDTOs() {
            return memberRecordDTOs;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public String getAuthTime() {
            return authTime;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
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

        /**
         * One membership purchase: order number and time, price, and the begin and end dates of
         * its period, with all dates kept as Strings.
         */
        public static class MemberRecordDTOsBean {
            private String imageUrlExpand;
            private String memberTitle;
            private String orderNo;
            private String orderCreateTime;
            private double price;
            private String beginDate;
            private String endDate;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getMemberTitle() {
                return memberTitle;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public double getPrice() {
                return price;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public String getEndDate() {
                return endDate;
            }
        }

        /**
         * The sale on offer: its id, length in days and price.
         */
        public static class MemberSaleBean {
            private int id;
            private int days;
            private double price;

            public int getId() {
                return id;
            }

            public int getDays() {
                return days;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * Only the balance is kept, which a caller can compare with memberSale's price.
         */
        public static class UserAccountBean {
            private double balance;

            public double getBalance() {
                return balance;
            }
        }
    }
}

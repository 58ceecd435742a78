// Part of the replacement server for this project's backend (stubs/server): buying, on the stored
// accounts (data/accounts.json: balances by user; a user without a row has none), coupons
// (data/coupons.json: by user, for one course or any (courseId 0), status 1 usable, 2 used,
// 3 expired), membership offers (data/memberSales.json) and orders (data/orders.json). An order is
// paid from the balance when the balance covers its amount after the coupon; otherwise it stays
// INIT and the answer carries what Alipay or WeChat would be asked to pay (neither pays here).
package sellebex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TreeMap;

class OrderApi extends Api {

    @Endpoint("/webapp/myAccount")
    Object myAccount(Request req) {
        JsonObject entity = new JsonObject();
        entity.add("userAccount", account(req.intParam("userId", 0)));
        return ok(entity);
    }

    /** userId, courseId (one id or a comma list): the user's usable coupons for those courses. */
    @Endpoint("/webapp/coupon/queryByCourse")
    Object couponsByCourse(Request req) {
        JsonArray coupons = new JsonArray();
        for (JsonElement e : Store.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            for (String courseId : String.valueOf(req.param("courseId")).split(",")) {
                if (usable(coupon, req.intParam("userId", 0), courseId) && !coupons.contains(coupon)) {
                    coupons.add(coupon);
                }
            }
        }
        return ok(coupons);
    }

    /** userId, couponCode, requestId (an order number) or courseIds: the price with the coupon. */
    @Endpoint("/webapp/coupon/check")
    Object checkCoupon(Request req) {
        JsonObject order = order("orderNo", req.param("requestId"));
        String courseId = order != null ? order.get("otherId").getAsString() : req.param("courseIds");
        JsonObject course = courseId == null || !courseId.matches("\\d+") ? null : CourseApi.course(Integer.parseInt(courseId));
        JsonObject coupon = coupon(req.param("couponCode"));
        if (course == null || coupon == null || !usable(coupon, req.intParam("userId", 0), courseId)) {
            return fail("优惠券不可用");
        }
        double price = course.get("currentPrice").getAsDouble();
        if (price < coupon.get("limitAmount").getAsDouble()) {
            return fail("未达到优惠券的使用金额");
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("tempPrice", String.valueOf(price));
        entity.addProperty("yhmoney", coupon.get("amount").getAsString());
        entity.addProperty("payprice", String.valueOf(Math.max(0, price - coupon.get("amount").getAsDouble())));
        return ok(entity);
    }

    /** userId, payType (ALIPAY, WEIXIN), orderType (COURSE, MEMBER, ACCOUNT), otherId, couponcode. */
    @Endpoint("/webapp/addOrder")
    Object addOrder(Request req) {
        int userId = req.intParam("userId", 0);
        String orderType = req.param("orderType");
        if (CourseApi.user(userId) == null) {
            return fail("请先登录");
        }
        double price;
        if ("COURSE".equals(orderType) && CourseApi.course(req.intParam("otherId", 0)) != null) {
            price = CourseApi.course(req.intParam("otherId", 0)).get("currentPrice").getAsDouble();
        } else if ("MEMBER".equals(orderType) && memberSale(req.intParam("otherId", 0)) != null) {
            price = memberSale(req.intParam("otherId", 0)).get("price").getAsDouble();
        } else if ("ACCOUNT".equals(orderType) && req.intParam("otherId", 0) >= 5) {
            price = req.intParam("otherId", 0);
        } else {
            return fail("您的订单有误，请重新下单");
        }
        JsonArray orders = Store.table("orders");
        int orderId = 1;
        for (JsonElement e : orders) {
            orderId = Math.max(orderId, e.getAsJsonObject().get("orderId").getAsInt() + 1);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime())
                + String.format("%06d", orderId));
        order.addProperty("userId", userId);
        order.addProperty("orderType", orderType);
        order.addProperty("otherId", req.intParam("otherId", 0));
        order.addProperty("sumMoney", price);
        order.addProperty("states", "INIT");
        order.addProperty("createTime", CourseApi.now());
        orders.add(order);
        return pay(order, req.param("payType"), req.param("couponcode"));
    }

    /** orderId, payType, couponcode: pays an unpaid order again. */
    @Endpoint("/webapp/order/repay")
    Object repay(Request req) {
        JsonObject order = order("orderId", req.param("orderId"));
        if (order == null || !"INIT".equals(order.get("states").getAsString())) {
            return fail("该订单不能支付");
        }
        return pay(order, req.param("payType"), req.param("couponcode"));
    }

    /** userId, out_trade_no (the order number): paid or not. */
    @Endpoint("/webapp/order/payStatus")
    Object payStatus(Request req) {
        JsonObject order = order("orderNo", req.param("out_trade_no"));
        if (order == null || !"SUCCESS".equals(order.get("states").getAsString())) {
            return fail("订单未支付");
        }
        return ok("支付成功", null);
    }

    /** userId, state (ALL, INIT), currentPage, pageSize: the user's orders, newest first. */
    @Endpoint("/webapp/myOrderList")
    Object myOrders(Request req) {
        JsonArray rows = new JsonArray();
        JsonArray orders = Store.table("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.get("userId").getAsInt() == req.intParam("userId", 0)
                    && ("ALL".equals(req.param("state")) || order.get("states").getAsString().equals(req.param("state")))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"orderId", "orderNo", "createTime", "states", "orderType"}) {
                    row.add(field, order.get(field));
                }
                JsonObject line = new JsonObject();
                JsonObject course = "COURSE".equals(order.get("orderType").getAsString())
                        ? CourseApi.course(order.get("otherId").getAsInt()) : null;
                line.addProperty("courseId", course == null ? 0 : course.get("courseId").getAsInt());
                line.addProperty("courseTitle", course == null ? title(order) : course.get("courseName").getAsString());
                line.addProperty("courseImgUrl", course == null ? "" : course.get("logo").getAsString());
                line.addProperty("currentPirce", order.get("sumMoney").getAsDouble());
                line.addProperty("sellType", course == null ? "" : course.get("sellType").getAsString());
                JsonArray lines = new JsonArray();
                lines.add(line);
                row.add("trxorderDetailList", lines);
                rows.add(row);
            }
        }
        JsonObject entity = CourseApi.page(rows, req);
        entity.add("orderList", entity.remove("list"));
        return ok(entity);
    }

    @Endpoint("/webapp/cancleoder")
    Object cancel(Request req) {
        JsonObject order = order("orderId", req.param("orderId"));
        if (order == null || !"INIT".equals(order.get("states").getAsString())) {
            return fail("该订单不能取消");
        }
        order.addProperty("states", "CANCEL");
        return ok("订单已取消", null);
    }

    /** orderId: what BuyNow shows to pay an unpaid order again. */
    @Endpoint("/webapp/order/repayInfo")
    Object repayInfo(Request req) {
        JsonObject order = order("orderId", req.param("orderId"));
        if (order == null || !"INIT".equals(order.get("states").getAsString())) {
            return fail("该订单不能支付");
        }
        JsonObject trxorder = new JsonObject();
        trxorder.add("orderId", order.get("orderId"));
        trxorder.add("orderNo", order.get("orderNo"));
        trxorder.add("orderAmount", order.get("sumMoney"));
        trxorder.add("sumMoney", order.get("sumMoney"));
        JsonArray lines = new JsonArray();
        JsonObject memberSale = new JsonObject();
        if ("COURSE".equals(order.get("orderType").getAsString())) {
            JsonObject course = CourseApi.course(order.get("otherId").getAsInt());
            JsonObject line = new JsonObject();
            line.add("courseId", course.get("courseId"));
            line.add("courseTitle", course.get("courseName"));
            line.add("courseLogo", course.get("logo"));
            line.add("currentPrice", course.get("currentPrice"));
            line.add("teacherList", course.get("teacherList"));
            lines.add(line);
        } else if ("MEMBER".equals(order.get("orderType").getAsString())) {
            memberSale.add("id", order.get("otherId"));
        }
        JsonObject entity = new JsonObject();
        entity.add("trxorder", trxorder);
        entity.add("orderList", lines);
        entity.add("memberSale", memberSale);
        entity.add("userAccount", account(order.get("userId").getAsInt()));
        return ok(entity);
    }

    /** userId, memberSaleId: the offer, until when it would run from today, the balance. */
    @Endpoint("/webapp/user/payassociator")
    Object payAssociator(Request req) {
        JsonObject sale = memberSale(req.intParam("memberSaleId", 0));
        if (sale == null) {
            return fail("该会员类型不存在");
        }
        JsonObject entity = new JsonObject();
        entity.add("memberSale", sale);
        entity.addProperty("authTime", memberEnd(sale));
        entity.add("userAccount", account(req.intParam("userId", 0)));
        return ok(entity);
    }

    /** userId, currentPage, pageSize: the user's paid memberships. */
    @Endpoint("/webapp/user/associatorRecord")
    Object associatorRecord(Request req) {
        JsonArray records = new JsonArray();
        for (JsonElement e : Store.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsInt() == req.intParam("userId", 0)
                    && "MEMBER".equals(order.get("orderType").getAsString())
                    && "SUCCESS".equals(order.get("states").getAsString())) {
                JsonObject sale = memberSale(order.get("otherId").getAsInt());
                JsonObject record = new JsonObject();
                record.add("imageUrlExpand", sale.get("imageUrl"));
                record.add("memberTitle", sale.get("title"));
                record.add("orderNo", order.get("orderNo"));
                record.add("orderCreateTime", order.get("createTime"));
                record.add("price", order.get("sumMoney"));
                record.add("beginDate", order.get("beginDate"));
                record.add("endDate", order.get("endDate"));
                records.add(record);
            }
        }
        JsonObject entity = CourseApi.page(records, req);
        entity.add("memberRecordDTOs", entity.remove("list"));
        return ok(entity);
    }

    /**
     * userId, status (1 usable, 2 used, 3 expired), currentPage, pageSize: those coupons, with the
     * counts the tabs show: hasUserdSum usable, noUserdSum used, overdue expired.
     */
    @Endpoint("/webapp/myCouPon")
    Object myCoupons(Request req) {
        int[] counts = new int[4];
        JsonArray coupons = new JsonArray();
        for (JsonElement e : Store.table("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("userId").getAsInt() == req.intParam("userId", 0)) {
                counts[coupon.get("status").getAsInt()]++;
                if (coupon.get("status").getAsInt() == req.intParam("status", 1)) {
                    coupons.add(coupon);
                }
            }
        }
        JsonObject entity = CourseApi.page(coupons, req);
        entity.add("couponList", entity.remove("list"));
        entity.addProperty("hasUserdSum", counts[1]);
        entity.addProperty("noUserdSum", counts[2]);
        entity.addProperty("overdue", counts[3]);
        return ok(entity);
    }

    /**
     * Applies the coupon and pays the order from the balance when it covers the amount (a recharge
     * never); otherwise answers the Alipay order string or the WeChat payment fields.
     */
    private static JsonObject pay(JsonObject order, String payType, String couponCode) {
        double amount = order.get("sumMoney").getAsDouble();
        JsonObject coupon = coupon(couponCode);
        if (coupon != null && "COURSE".equals(order.get("orderType").getAsString())) {
            if (!usable(coupon, order.get("userId").getAsInt(), order.get("otherId").getAsString())
                    || amount < coupon.get("limitAmount").getAsDouble()) {
                return fail("优惠券不可用");
            }
            amount = Math.max(0, amount - coupon.get("amount").getAsDouble());
        }
        order.addProperty("orderAmount", amount);
        order.addProperty("payType", payType);
        JsonObject account = account(order.get("userId").getAsInt());
        JsonObject entity = new JsonObject();
        if (!"ACCOUNT".equals(order.get("orderType").getAsString()) && account.get("balance").getAsDouble() >= amount) {
            account.addProperty("balance", account.get("balance").getAsDouble() - amount);
            order.addProperty("states", "SUCCESS");
            if (coupon != null) {
                coupon.addProperty("status", 2);
            }
            if ("MEMBER".equals(order.get("orderType").getAsString())) {
                order.addProperty("beginDate", CourseApi.now().substring(0, 10));
                order.addProperty("endDate", memberEnd(memberSale(order.get("otherId").getAsInt())));
            }
            entity.addProperty("payState", true);
            return ok("支付成功", entity);
        }
        entity.addProperty("payState", false);
        String orderNo = order.get("orderNo").getAsString();
        if ("WEIXIN".equals(payType)) {
            TreeMap<String, String> fields = new TreeMap<>();
            fields.put("appid", "YOUR_WECHAT_APP_ID");
            fields.put("partnerid", "YOUR_WECHAT_PARTNER_ID");
            // The prepayid is made from the order number here, where WeChat Pay hands one out for
            // each order it creates, so the fields this branch returns stand for no order that
            // WeChat knows of.
            fields.put("prepayid", "wx" + orderNo);
            fields.put("noncestr", ReplacementServer.md5(orderNo).substring(0, 16));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (String key : fields.keySet()) {
                signed.append(key).append('=').append(fields.get(key)).append('&');
            }
            fields.put("sign", ReplacementServer.md5(signed + "key=YOUR_WECHAT_API_KEY").toUpperCase());
            for (String key : fields.keySet()) {
                entity.addProperty(key, fields.get(key));
            }
        } else {
            // The Alipay order string carries only the order number, amount and title, with no app
            // id or signature, both of which Alipay's app payment requires, so no real Alipay
            // payment can start from it.
            entity.addProperty("param", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + title(order));
        }
        return ok("订单已提交，请完成支付", entity);
    }

    /** The account row of the user; a user without one has no balance. */
    private static JsonObject account(int userId) {
        for (JsonElement e : Store.table("accounts")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        account.addProperty("balance", 0.0);
        return account;
    }

    private static boolean usable(JsonObject coupon, int userId, String courseId) {
        return coupon.get("userId").getAsInt() == userId && coupon.get("status").getAsInt() == 1
                && (coupon.get("courseId").getAsInt() == 0 || coupon.get("courseId").getAsString().equals(courseId));
    }

    private static JsonObject coupon(String couponCode) {
        for (JsonElement e : Store.table("coupons")) {
            if (e.getAsJsonObject().get("couponCode").getAsString().equals(couponCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject order(String field, String value) {
        for (JsonElement e : Store.table("orders")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject memberSale(int id) {
        for (JsonElement e : Store.table("memberSales")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A membership bought today runs its months ("days" counts months, as the app shows it). */
    private static String memberEnd(JsonObject sale) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, sale.get("days").getAsInt());
        return new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
    }

    private static String title(JsonObject order) {
        switch (order.get("orderType").getAsString()) {
            case "COURSE":
                return CourseApi.course(order.get("otherId").getAsInt()).get("courseName").getAsString();
            case "MEMBER":
                return memberSale(order.get("otherId").getAsInt()).get("title").getAsString();
            default:
                return "账户充值";
        }
    }
}

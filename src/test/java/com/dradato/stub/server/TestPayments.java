package com.dradato.stub.server;

import java.util.Map;

/**
 * Test-only: the payment service's notice that an order was paid. There is no payment service here
 * and the stand-in server always leaves orders unpaid, so only tests make a purchase succeed: the
 * order becomes TRADE_SUCCESS, its user VIP, and the purchase a bill of type "12" that can be
 * invoiced. False when the server is not running or the order is unknown.
 */
public final class TestPayments {

    private TestPayments() {
    }

    public static boolean notifyPaid(String outTradeNo) {
        synchronized (StubServer.class) {
            StubServer server = StubServer.instance;
            if (server == null) return false;
            synchronized (server) {
                Map<String, Object> order = server.orders.get(outTradeNo);
                if (order == null) return false;
                order.put("orderStatus", "TRADE_SUCCESS");
                for (Map<String, Object> user : server.users.values()) {
                    if (StubServer.str(user.get("user_id")).equals(StubServer.str(order.get("user_id")))) {
                        user.put("vip", true);
                        server.addBill(user, "开通会员：" + StubServer.str(order.get("productName")), "12");
                        Map<String, Object> bill = StubServer.asMap(server.billsOf(user).get(0));
                        bill.put("tradeno", outTradeNo);
                        bill.put("fee", StubServer.str(order.get("fee")));
                    }
                }
                return true;
            }
        }
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Test-only reach into the server replacement's state: its tables, a confirmed payment, a viewed talent. */
public final class PaymentState {
    private PaymentState() {
    }

    public static List<JsonObject> table(BackendServer server, String name) {
        return server.table(name);
    }

    /** What only the payment gateway could do, and no stand-in does: confirms the order as paid. */
    public static void pay(BackendServer server, String orderId) {
        for (JsonObject order : server.table("orders")) {
            if (orderId.equals(BackendServer.str(order, "order_id"))) {
                PaymentCalls.settle(server, order, "Success");
            }
        }
    }

    /** An order of recruiter 101 for one package, confirmed paid as above. */
    public static void paidPackage(BackendServer server, String packageId) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", server.nextId("orders", "order_id"));
        order.addProperty("owner", "101");
        order.add("items", com.google.gson.JsonParser.parseString("[{\"package_id\":\"" + packageId + "\"}]"));
        order.addProperty("status", "pending");
        server.table("orders").add(order);
        pay(server, order.get("order_id").getAsString());
    }

    /** Logs a view as the talent calls do (log viewed_portfolios or viewed_contacts). */
    public static void viewed(BackendServer server, String log, String talentId, String type, String date) {
        JsonObject v = new JsonObject();
        v.addProperty("owner", "101");
        v.addProperty("talent_id", talentId);
        v.addProperty("contact_type", type);
        v.addProperty("viewed_on", date);
        server.table(log).add(v);
    }
}

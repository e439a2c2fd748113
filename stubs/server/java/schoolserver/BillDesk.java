// The school's BillDesk orders: an endpoint that takes a payment opens an order and answers the
// gateway message with a return URL; when the app calls that URL after a successful payment, the
// order is recorded against what it was for (dues, event, SOF, tickets, bearer card).
package schoolserver;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.res;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class BillDesk {
    interface Paid {
        void record(String order) throws JSONException;
    }

    private static final Map<String, Paid> orders = new HashMap<>();

    private BillDesk() {
    }

    static void register(SchoolServer s) {
        // Any call to this URL with an open order id counts as a successful payment. BillDesk
        // itself posts a checksummed response message to the return URL, and this route does not
        // read one.
        s.routes.put("billdesk/return/", (p, id) -> {
            Paid paid = orders.remove(id);
            if (paid != null) {
                paid.record(id);
            }
            return res(paid != null, paid != null ? "Payment recorded." : "Unknown or settled order.");
        });
        Fees.register(s);
        Events.register(s);
        Sof.register(s);
        BearerCard.register(s);
    }

    /** Opens an order of amount for the child and puts the gateway message and return URL into the reply. */
    static JSONObject order(SchoolServer s, JSONObject reply, JSONObject kid, int amount, Paid paid) throws JSONException {
        int n = s.data.optInt("billdesk_orders") + 1;
        s.data.put("billdesk_orders", n);
        String id = "BD" + (1000 + n);
        orders.put(id, paid);
        String url = "https://app.school.example/androidApiV3/billdesk/return/" + id;
        return reply.put("encrypted_data", "BHIS|" + id + "|NA|" + amount + ".00|NA|NA|NA|INR|NA|R|bhis|NA|NA|F|" + kid.get("id") + "|NA|" + url)
                .put("encrypted_Tokendata", "").put("return_url", url);
    }

    /** The parent's child the request names (student_Id or stu_id, parent_Id or parent_id, key), or null. */
    static JSONObject child(SchoolServer s, Map<String, String> p) throws JSONException {
        p.putIfAbsent("parent_Id", p.get("parent_id"));
        JSONObject u = s.parent(p);
        return u == null ? null : find(u.getJSONArray("kids"), "id", p.containsKey("student_Id") ? p.get("student_Id") : p.get("stu_id"));
    }

    static String today(SchoolServer s) throws JSONException {
        return s.data.getString("payments_today");
    }
}

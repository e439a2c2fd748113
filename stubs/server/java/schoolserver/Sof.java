// SOF items (tile 34): the session's items in "sof_items", the child's payments in "sof_payments";
// an item is paid when a payment of the child's session lists its id.
package schoolserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Sof {
    private Sof() {
    }

    static void register(SchoolServer s) {
        s.routes.put("student_tabs_data_api/get_sof_list", (p, a) -> items(s, p));
        s.routes.put("student_tabs_data_api/make_sof_payment_BillDesk", (p, a) -> pay(s, p));
        s.routes.put("student_tabs_data_api/getSofPaymentListForApi", (p, a) -> history(s, p));
    }

    private static JSONObject reply(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("response", ok).put("message", msg);
    }

    /** The child's payments of the session named by ay_id. */
    private static List<JSONObject> payments(SchoolServer s, JSONObject kid, String ay) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = s.data.getJSONArray("sof_payments");
        for (int i = 0; kid != null && i < a.length(); i++) {
            if (a.getJSONObject(i).getInt("student_id") == kid.getInt("id") && String.valueOf(a.getJSONObject(i).get("ay_id")).equals(ay)) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static List<String> paid(SchoolServer s, JSONObject kid, String ay) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (JSONObject pay : payments(s, kid, ay)) {
            ids.addAll(Arrays.asList(pay.getString("sof_ids").split(",")));
        }
        return ids;
    }

    private static List<JSONObject> session(SchoolServer s, String ay) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = s.data.getJSONArray("sof_items");
        for (int i = 0; i < a.length(); i++) {
            if (String.valueOf(a.getJSONObject(i).get("ay_id")).equals(ay)) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject items(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p);
        String paid = kid == null ? "" : String.join(",", paid(s, kid, p.get("ay_id")));
        JSONArray list = new JSONArray();
        for (JSONObject item : kid == null ? new ArrayList<JSONObject>() : session(s, p.get("ay_id"))) {
            list.put(new JSONObject().put("sof_id", item.get("sof_id") + "").put("sof_text", item.get("text")).put("sof_ids", paid).put("sof_price", item.get("price") + ""));
        }
        return list.length() == 0 ? reply(false, "No SOF items for this session.") : reply(true, "Success").put("sof_list", list);
    }

    private static JSONObject pay(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p);
        String ay = p.get("ay_id"), ids = p.getOrDefault("sof_ids", "");
        List<String> paid = kid == null ? new ArrayList<>() : paid(s, kid, ay);
        List<String> names = new ArrayList<>();
        int total = 0;
        for (String id : ids.split(",")) {
            for (JSONObject item : session(s, ay)) {
                if ((item.get("sof_id") + "").equals(id) && !paid.contains(id)) {
                    names.add(item.getString("text"));
                    total += item.getInt("price");
                }
            }
        }
        if (kid == null || names.size() != ids.split(",").length) {
            return reply(false, "Please select items that are not paid yet.");
        } else if (!String.valueOf(total).equals(p.get("tot_amt"))) {
            return reply(false, "The amount does not match the selected items.");
        }
        int amount = total;
        String today = BillDesk.today(s);
        return BillDesk.order(s, reply(true, "Redirecting to the payment gateway."), kid, amount, order -> s.data.getJSONArray("sof_payments")
                .put(new JSONObject().put("student_id", kid.get("id")).put("ay_id", ay).put("sof_ids", ids).put("names", String.join(", ", names))
                        .put("amount", amount).put("at", today + " | " + order)));
    }

    private static JSONObject history(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject pay : payments(s, BillDesk.child(s, p), p.get("ay_id"))) {
            list.put(new JSONObject().put("sof_names", pay.get("names")).put("pay_amount", pay.get("amount") + "").put("pay_merchant_datetime", pay.get("at")));
        }
        return list.length() == 0 ? reply(false, "No SOF payments found for this session.") : reply(true, "Success").put("sof_list", list);
    }
}

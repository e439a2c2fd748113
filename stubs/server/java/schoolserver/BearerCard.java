// Bearer cards (tile 32): the card options in "bearer_cards", the child's card payments per session
// in "bearer_card_payments".
package schoolserver;

import static schoolserver.SchoolServer.find;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BearerCard {
    private BearerCard() {
    }

    static void register(SchoolServer s) {
        s.routes.put("student_tabs_data_api/manageBrearerCardTabStatus", (p, a) -> options(s, p));
        s.routes.put("student_tabs_data_api/payBrearerCardAmount", (p, a) -> pay(s, p));
        s.routes.put("student_tabs_data_api/get_student_bearer_card_payments_list", (p, a) -> history(s, p));
    }

    private static JSONObject reply(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("response", ok).put("message", msg);
    }

    private static JSONObject options(SchoolServer s, Map<String, String> p) throws JSONException {
        if (BillDesk.child(s, p) == null) {
            return reply(false, "No student found.");
        }
        JSONArray cards = s.data.getJSONArray("bearer_cards"), tabs = new JSONArray().put(new JSONObject().put("view_type", 1).put("title", "Bearer Card"));
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            tabs.put(new JSONObject().put("view_type", 2).put("card_type", c.get("card_type")).put("card_amount", c.get("amount"))
                    .put("card_heading", c.get("heading")).put("card_message", c.get("message")).put("disp_message", c.get("confirm")));
        }
        return reply(true, "Success").put("tabArray", tabs);
    }

    private static JSONObject pay(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p), c = find(s.data.getJSONArray("bearer_cards"), "card_type", p.get("card_type"));
        if (kid == null || c == null || !String.valueOf(c.get("amount")).equals(p.get("card_amount"))) {
            return reply(false, "Please select a valid card option.");
        }
        String today = BillDesk.today(s), ay = p.get("ay_id");
        return BillDesk.order(s, reply(true, "Redirecting to the payment gateway."), kid, c.getInt("amount"), order -> s.data.getJSONArray("bearer_card_payments")
                .put(new JSONObject().put("student_id", kid.get("id")).put("ay_id", ay).put("card_type", c.get("card_type")).put("amount", c.get("amount")).put("at", today)
                        .put("delivered", "0").put("ready", "0")));
    }

    private static JSONObject history(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p);
        JSONArray a = s.data.getJSONArray("bearer_card_payments"), list = new JSONArray();
        for (int i = 0; kid != null && i < a.length(); i++) {
            JSONObject pay = a.getJSONObject(i), c = find(s.data.getJSONArray("bearer_cards"), "card_type", pay.get("card_type"));
            if (pay.getInt("student_id") == kid.getInt("id") && String.valueOf(pay.get("ay_id")).equals(p.get("ay_Id"))) {
                list.put(new JSONObject().put("deliver_status", pay.get("delivered")).put("credit_amount", pay.get("amount") + "").put("pay_note", c.get("heading"))
                        .put("pay_date", pay.get("at")).put("pay_mode", "BillDesk").put("ready", pay.get("ready")));
            }
        }
        return list.length() == 0 ? reply(false, "No bearer card payments found for this session.") : reply(true, "Success").put("all_record", list);
    }
}

// School events (tile 20: "school_events", registrations in "event_registrations") and ticketed
// events (tile 35: "ticket_events", the tickets bought in "event_tickets").
package schoolserver;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.res;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Events {
    private Events() {
    }

    static void register(SchoolServer s) {
        s.routes.put("student_tabs_data_api/get_event_registration", (p, a) -> events(s, p));
        s.routes.put("student_tabs_data_api/register_event_details_by_pers_id", (p, a) -> register(s, p, false));
        s.routes.put("student_accounts_api/save_registration_and_pay", (p, a) -> register(s, p, true));
        s.routes.put("ticket_system/get_all_events", (p, a) -> ticketEvents(s, p));
        s.routes.put("ticket_system/get_ticket_list", (p, a) -> tickets(s, p));
        s.routes.put("ticket_system/purchaseTicket", (p, a) -> buy(s, p));
    }

    private static JSONObject registration(SchoolServer s, JSONObject kid, Object event) throws JSONException {
        JSONArray a = s.data.getJSONArray("event_registrations");
        for (int i = 0; i < a.length(); i++) {
            if (a.getJSONObject(i).getInt("student_id") == kid.getInt("id") && a.getJSONObject(i).get("event_id").equals(event)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject events(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p);
        if (kid == null) {
            return res(false, "No student found.");
        }
        JSONArray a = s.data.getJSONArray("school_events"), list = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.getJSONObject(i), r = registration(s, kid, e.get("event_id"));
            list.put(new JSONObject().put("event_id", e.get("event_id")).put("event_name", e.get("name")).put("event_description", e.get("description"))
                    .put("event_fees", e.get("fees")).put("event_start_date", e.get("start")).put("event_end_date", e.get("end"))
                    .put("student_registered", r == null ? "0" : "1").put("student_registered_text", r == null ? "" : "Registered on " + r.get("at")));
        }
        return list.length() == 0 ? res(false, "No events found.") : res(true, "Success").put("student_registered_text", "Registered").put("event_data", list);
    }

    /** Registers the child for a free event, or opens the payment of a paid one's fee. */
    private static JSONObject register(SchoolServer s, Map<String, String> p, boolean pay) throws JSONException {
        JSONObject kid = BillDesk.child(s, p), e = find(s.data.getJSONArray("school_events"), "event_id", p.get("event_id"));
        int fee = e == null ? 0 : (int) Double.parseDouble(e.getString("fees"));
        if (kid == null || e == null) {
            return res(false, "No event found.");
        } else if (registration(s, kid, e.get("event_id")) != null) {
            return res(false, "Already registered for " + e.get("name") + ".");
        } else if (e.getString("end").compareTo(BillDesk.today(s)) < 0) {
            return res(false, "Registration for " + e.get("name") + " is closed.");
        } else if (pay != fee > 0) {
            return res(false, pay ? "This event has no fee; please register." : "This event has a fee; please use Register & Pay.");
        }
        String today = BillDesk.today(s);
        BillDesk.Paid registered = order -> s.data.getJSONArray("event_registrations").put(new JSONObject().put("student_id", kid.get("id"))
                .put("event_id", e.get("event_id")).put("at", today).put("order", order));
        if (pay) {
            return BillDesk.order(s, res(true, "Redirecting to the payment gateway."), kid, fee, registered);
        }
        registered.record("");
        return res(true, "Registered for " + e.get("name") + ".");
    }

    private static JSONObject ticketEvents(SchoolServer s, Map<String, String> p) throws JSONException {
        if (BillDesk.child(s, p) == null) {
            return new JSONObject().put("response", false).put("message", "No student found.");
        }
        JSONArray a = s.data.getJSONArray("ticket_events"), list = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.getJSONObject(i);
            if (e.getString("to").compareTo(BillDesk.today(s)) >= 0) {
                list.put(new JSONObject().put("event_id", e.get("event_id")).put("event_title", e.get("title")).put("event_desc", e.get("desc"))
                        .put("from_date", e.get("from")).put("to_date", e.get("to")).put("price_per_ticket", e.get("price") + "")
                        .put("ticket_limit_per_head", e.get("limit") + ""));
            }
        }
        return new JSONObject().put("response", true).put("message", "Success").put("eventData", list);
    }

    private static JSONArray bought(SchoolServer s, JSONObject kid, JSONObject e) throws JSONException {
        JSONArray a = s.data.getJSONArray("event_tickets"), out = new JSONArray();
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            if (t.getInt("student_id") == kid.getInt("id") && t.get("event_id").equals(e.get("event_id"))) {
                out.put(new JSONObject().put("ticket_id", t.get("ticket_id")).put("ticket_name", e.get("title") + " - " + t.get("ticket_id"))
                        .put("ticket_QR", "BHIS|" + t.get("ticket_id") + "|" + e.get("event_id") + "|" + kid.get("id")).put("consume_status", t.get("consumed"))
                        .put("ticket_text", e.get("title") + " | " + t.get("ticket_id") + " | " + ("1".equals(t.get("consumed")) ? "Used" : "Valid on " + e.get("from"))));
            }
        }
        return out;
    }

    private static JSONObject tickets(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p), e = find(s.data.getJSONArray("ticket_events"), "event_id", p.get("event_id"));
        if (kid == null || e == null) {
            return new JSONObject().put("response", false).put("message", "No event found.");
        }
        JSONArray list = bought(s, kid, e);
        return new JSONObject().put("response", true).put("message", "Success").put("max_ticket_count", e.getInt("limit") - list.length())
                .put("per_ticket_amount", e.getInt("price")).put("response_ticket", list.length() > 0).put("ticket_list", list);
    }

    private static JSONObject buy(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p), e = find(s.data.getJSONArray("ticket_events"), "event_id", p.get("event_id"));
        if (kid == null || e == null) {
            return new JSONObject().put("response", false).put("message", "No event found.");
        }
        int count = Integer.parseInt(p.getOrDefault("ticket_count", "0")), left = e.getInt("limit") - bought(s, kid, e).length();
        String msg = count < 1 || count > left ? "You can buy " + left + " more tickets for " + e.get("title") + "."
                : Integer.parseInt(p.getOrDefault("pay_amount", "0")) != count * e.getInt("price") ? "The amount does not match the tickets." : null;
        if (msg != null) {
            return new JSONObject().put("response", false).put("message", msg);
        }
        return BillDesk.order(s, new JSONObject().put("response", true).put("message", "Redirecting to the payment gateway."), kid, count * e.getInt("price"), order -> {
            JSONArray all = s.data.getJSONArray("event_tickets");
            for (int i = 0; i < count; i++) {
                all.put(new JSONObject().put("ticket_id", "TK" + (all.length() + 1)).put("event_id", e.get("event_id")).put("student_id", kid.get("id"))
                        .put("consumed", "0"));
            }
        });
    }
}

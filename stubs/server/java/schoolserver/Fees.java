// The fee accounts (tiles 12, 220 and 22): one account per child and session in "fee_accounts",
// its rows the fees charged (debit, due date) and the payments made (credit); the balances, dues,
// quarters and payment history are computed from them. Dues are counted up to "payments_today".
package schoolserver;

import static schoolserver.SchoolServer.res;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Fees {
    private Fees() {
    }

    static void register(SchoolServer s) {
        s.tabs.put("12", (p, a) -> ledger(s, p));
        s.tabs.put("220", (p, a) -> ledger(s, p));
        s.tabs.put("22", (p, a) -> flexi(s, p));
        s.routes.put("student_tabs_data_api/get_total_bifurcation_of_stu_fee", (p, a) -> dues(s, p));
        s.routes.put("student_accounts_api/saveNpay", (p, a) -> pay(s, p));
        s.routes.put("student_accounts_api/applyBusFee_ViaParentAck", (p, a) -> bus(s, p, "yes"));
        s.routes.put("student_accounts_api/cancelBusFee_ViaParentAck", (p, a) -> bus(s, p, "no"));
        s.routes.put("student_accounts_api/get_stu_fee_credit_txn_history", (p, a) -> history(s, p));
    }

    private static List<JSONObject> accounts(SchoolServer s, JSONObject kid) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = s.data.getJSONArray("fee_accounts");
        for (int i = 0; kid != null && i < a.length(); i++) {
            if (a.getJSONObject(i).getInt("student_id") == kid.getInt("id")) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject account(SchoolServer s, Map<String, String> p, String ay) throws JSONException {
        for (JSONObject acc : accounts(s, BillDesk.child(s, p))) {
            if (String.valueOf(acc.get("ay_id")).equals(ay)) {
                return acc;
            }
        }
        return null;
    }

    /** {fees charged, fees due by today, paid}. */
    private static int[] sums(SchoolServer s, JSONObject acc) throws JSONException {
        int[] t = new int[3];
        JSONArray rows = acc.getJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            t[0] += r.optInt("debit");
            t[1] += r.has("debit") && r.getString("due").compareTo(BillDesk.today(s)) <= 0 ? r.getInt("debit") : 0;
            t[2] += r.optInt("credit");
        }
        return t;
    }

    /** Tabs 12 and 220: every session's ledger, balance and bus acknowledgement. */
    private static JSONObject ledger(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject kid = BillDesk.child(s, p);
        if (kid == null) {
            return res(false, "No student found.");
        }
        JSONArray tabs = new JSONArray();
        for (JSONObject acc : accounts(s, kid)) {
            JSONArray rows = new JSONArray(), all = acc.getJSONArray("rows");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                rows.put(new JSONObject().put("row_no", i + 1).put("print_slip", r.optString("slip")).put("narration", r.get("narration"))
                        .put("debit", r.optInt("debit") + "").put("credit", r.optInt("credit") + "").put("print_slip_Response", r.has("slip"))
                        .put("entry_by", r.has("debit") ? "Accounts Office | Due " + r.get("due") : r.get("mode") + " | " + r.get("at")));
            }
            String bus = acc.optString("bus"), name = acc.getString("disp_name"), current = acc.get("ay_id").equals(kid.getInt("ay_id")) ? "1" : "0";
            int[] t = sums(s, acc);
            tabs.put(new JSONObject().put("AcYrData", new JSONObject().put("ay_id", acc.get("ay_id") + "").put("ay_start_date", acc.get("start"))
                            .put("ay_end_date", acc.get("end")).put("sel_status", current).put("ay_status", current).put("disp_name", name)
                            .put("promotion", acc.optString("promotion")))
                    .put("BusData", new JSONObject().put("response", !bus.isEmpty()).put("message", bus.isEmpty() ? "Please acknowledge the school bus facility for " + name + "."
                            : "School bus facility " + ("yes".equals(bus) ? "availed" : "not required") + " for " + name + "."))
                    .put("AccountsTableData", rows).put("AccountsBalance", t[0] - t[2]).put("PaymentButton", t[0] > t[2]));
        }
        return res(true, "Success").put("accounts_tab", tabs);
    }

    /** The pay buttons of a session: the current due and the total outstanding. */
    private static JSONObject dues(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject acc = account(s, p, p.get("ay_id"));
        if (acc == null) {
            return new JSONObject().put("response", false).put("message", "No fee account found.");
        }
        int[] t = sums(s, acc);
        boolean online = acc.optBoolean("online", true);
        String closed = "Online payment is closed for this session; please pay at the school office.";
        return new JSONObject().put("response", true).put("message", "Success").put("all_record", new JSONArray()
                .put(due(1, "Pay Current Due", Math.max(0, t[1] - t[2]), "#2E7D32", online ? "Fees due till " + BillDesk.today(s) : closed, !online))
                .put(due(2, "Pay Total Outstanding", Math.max(0, t[0] - t[2]), "#1565C0", online ? "All fees of " + acc.get("disp_name") : closed, !online)));
    }

    private static JSONObject due(int id, String text, int amount, String color, String hint, boolean disable) throws JSONException {
        return new JSONObject().put("balance", amount).put("disable", disable).put("btn_parameter", id).put("btn_color", color)
                .put("btn_text", text + " ₹" + amount).put("hint_text", hint);
    }

    /** saveNpay: button 1 or 2 pays at least that due (more is an advance); 0 (flexi) pays up to the outstanding. */
    private static JSONObject pay(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject acc = account(s, p, p.get("ay_Id"));
        if (acc == null) {
            return res(false, "No fee account found.");
        }
        int[] t = sums(s, acc);
        int amount = Integer.parseInt(p.getOrDefault("balance", "0")), button = Integer.parseInt(p.getOrDefault("btn_parameter", "0"));
        int due = button == 1 ? t[1] - t[2] : button == 2 ? t[0] - t[2] : 0;
        if (!acc.optBoolean("online", true)) {
            return res(false, "Online payment is closed for this session.");
        } else if (amount <= 0 || amount < due) {
            return res(false, "Invalid amount.");
        } else if (button == 0 && amount > t[0] - t[2]) {
            return res(false, maxOver(t[0] - t[2]));
        }
        String today = BillDesk.today(s);
        return BillDesk.order(s, res(true, "Redirecting to the payment gateway."), BillDesk.child(s, p), amount, order -> acc.getJSONArray("rows")
                .put(new JSONObject().put("narration", "Online Payment " + order).put("credit", amount).put("at", today).put("mode", "BillDesk")
                        .put("slip", "https://app.school.example/receipts/" + order + ".pdf")));
    }

    private static String maxOver(int outstanding) {
        return "You can pay at most ₹" + outstanding + ", the total outstanding.";
    }

    /** The parent's answer to the bus facility; a yes charges the session's bus fee. */
    private static JSONObject bus(SchoolServer s, Map<String, String> p, String answer) throws JSONException {
        JSONObject acc = account(s, p, p.get("ay_Id"));
        if (acc == null || !acc.optString("bus").isEmpty()) {
            return res(false, acc == null ? "No fee account found." : "The bus facility is already acknowledged for this session.");
        }
        acc.put("bus", answer);
        if ("yes".equals(answer)) {
            acc.getJSONArray("rows").put(new JSONObject().put("narration", "Bus Fee " + acc.get("disp_name")).put("debit", acc.getInt("bus_fee"))
                    .put("due", BillDesk.today(s)));
        }
        return res(true, "yes".equals(answer) ? "Bus facility applied." : "Bus facility cancelled.");
    }

    /** The payments made in a session, with their total. */
    private static JSONObject history(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject acc = account(s, p, p.get("ay_Id"));
        JSONArray list = new JSONArray(), rows = acc == null ? new JSONArray() : acc.getJSONArray("rows");
        int total = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.has("credit")) {
                total += r.getInt("credit");
                list.put(new JSONObject().put("sno", list.length() + 1).put("is_print", r.has("slip") ? 1 : 0).put("app_print_url", r.optString("slip"))
                        .put("narration", r.get("narration")).put("pay_mode", r.get("mode")).put("credit", r.get("credit") + "").put("credit_at", r.get("at")));
            }
        }
        return list.length() == 0 ? res(false, "No payments found for this session.") : res(true, "Success").put("fee_txn_list", list).put("fee_txn_total", total);
    }

    /** Tab 22: the latest session's fees by quarter, the pay options and the previous session's outstanding. */
    private static JSONObject flexi(SchoolServer s, Map<String, String> p) throws JSONException {
        List<JSONObject> all = accounts(s, BillDesk.child(s, p));
        if (all.isEmpty()) {
            return res(false, "No fee details found.");
        }
        JSONObject acc = all.get(all.size() - 1), prev = all.size() > 1 ? all.get(all.size() - 2) : null;
        int[] t = sums(s, acc), pt = prev == null ? new int[3] : sums(s, prev);
        int cd = Math.max(0, t[1] - t[2]), to = Math.max(0, t[0] - t[2]), left = t[2], next = 0, nextQtr = 0;
        String today = BillDesk.today(s);
        JSONArray rows = acc.getJSONArray("rows"), quarters = new JSONArray();
        for (int q = 1; q <= 4; q++) {
            JSONArray heads = new JSONArray();
            int sum = 0;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (r.has("debit") && quarter(r.getString("due")) == q) {
                    boolean paid = left >= r.getInt("debit"), overdue = r.getString("due").compareTo(today) < 0;
                    left -= r.getInt("debit");
                    sum += r.getInt("debit");
                    nextQtr = nextQtr == 0 && r.getString("due").compareTo(today) > 0 ? q : nextQtr;
                    next += nextQtr == q ? r.getInt("debit") : 0;
                    heads.put(new JSONObject().put("narration", r.get("narration")).put("debit_amt", r.get("debit") + "").put("is_fee_applied", 1)
                            .put("start_date", acc.get("start")).put("due_date", r.get("due")).put("is_paid", paid ? 1 : 0)
                            .put("color_code", paid ? "#449D44" : overdue ? "#C9302C" : "#ffffff"));
                }
            }
            if (heads.length() > 0) {
                quarters.put(new JSONObject().put("apply_qtr_id", q + "").put("qtr_title", "Quarter " + q).put("qtr_total_sum", sum + "").put("qtr_head_list", heads));
            }
        }
        next = Math.min(next, to - cd);
        JSONArray options = new JSONArray()
                .put(option(1, "Current Due ₹" + cd, cd, cd > 0 ? 1 : 0))
                .put(option(2, "Total Outstanding ₹" + to, to, cd > 0 ? 0 : 1))
                .put(option(3, "Flexi Pay", cd + next, 0).put("is_flexi_pay", 1).put("flexi_options", new JSONArray()
                        .put(new JSONObject().put("option", 1).put("label", "Current Due ₹" + cd).put("amount", cd).put("is_inputbox", 0).put("is_display", 1))
                        .put(new JSONObject().put("option", 2).put("label", "Advance").put("amount", next).put("is_inputbox", 1).put("is_display", 1)
                                .put("input_label", "Advance amount"))));
        return res(true, "Success").put("fee_max_over_msg", maxOver(to)).put("fp_stu_fee_data", new JSONObject().put("fee_debit_list", quarters)
                .put("pay_button", new JSONObject().put("label", "Pay").put("is_display", to > 0 ? 1 : 0)).put("total_yearly_fee_amount", t[0])
                .put("pay_option_list", options).put("fp_ay_id", acc.getInt("ay_id")).put("fp_prev_year_ay_id", prev == null ? 0 : prev.getInt("ay_id"))
                .put("total_prev_year_fee_amount", Math.max(0, pt[0] - pt[2]))
                .put("popup_msg", new JSONObject().put("is_display", 0).put("is_flexi_display", 1).put("msg_title", "Flexi Pay")
                        .put("msg_list", new JSONArray().put("Pay the current due and an advance of your choice.")
                                .put("The advance is adjusted against the coming quarters."))));
    }

    private static JSONObject option(int id, String label, int amount, int selected) throws JSONException {
        return new JSONObject().put("option", id).put("label", label).put("amount", amount).put("is_flexi_pay", 0).put("is_display", 1).put("default_selected", selected);
    }

    /** The quarter of the school year (April to March) a date falls in. */
    private static int quarter(String date) {
        return (Integer.parseInt(date.substring(5, 7)) + 8) % 12 / 3 + 1;
    }
}

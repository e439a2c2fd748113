package schoolserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nutrizone: a child's wallet, meal dues, daily and monthly meal bookings (tokens) and Razorpay orders. A booking
 * covers its dates times the chosen meals' prices per day. Orders are paid only when the app posts a payment id to
 * the order's return_url.
 */
class Nutrizone {
    private static final String BASE = "student_tabs_data_api/";
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    /** Daily bookings may start tomorrow and run up to this many days after today. */
    private static final int DAYS = 14;
    private final SchoolServer s;
    private final JSONObject nz;

    private Nutrizone(SchoolServer s) throws JSONException {
        this.s = s;
        nz = s.data.getJSONObject("nutrizone");
    }

    static void register(SchoolServer s) throws JSONException {
        Nutrizone n = new Nutrizone(s);
        n.on("check_student_wallet_balance", n::wallet);
        n.on("get_meal_details_by_class_category_id", n::meals);
        n.on("calculate_daily_booking_date", n::dailyDates);
        n.on("calculate_monthly_booking_date", n::monthList);
        n.on("calculate_date_and_price_by_booking_id", n::price);
        n.on("book_meal_via_wallet", n::bookViaWallet);
        n.on("generate_nutrizone_token_for_parents", n::mealOrder);
        n.on("studentWalletRecharge", n::recharge);
        n.on("initiateDuePaymentRazorpay", n::duesOrder);
        n.on("pay_previous_amount_via_wallet", n::duesViaWallet);
        n.on("razorpay_return/", n::paid);
        n.on("get_student_meal_token_list", n::tokens);
        n.on("get_full_student_meal_transaction_list", n::tokenTransactions);
    }

    /** A refused request (IllegalArgumentException) answers response false with its message. */
    private void on(String path, SchoolServer.Endpoint e) {
        s.routes.put(BASE + path, (p, a) -> {
            try {
                return e.answer(p, a);
            } catch (IllegalArgumentException x) {
                return ok(false, x.getMessage());
            }
        });
    }

    private static JSONObject ok(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("response", ok).put("message", msg);
    }

    private static IllegalArgumentException no(String msg) {
        return new IllegalArgumentException(msg);
    }

    /** The Nutrizone record of the signed-in parent's child named by student_Id and class_Id. */
    private JSONObject child(Map<String, String> p) throws JSONException {
        JSONObject u = s.parent(p);
        for (JSONObject k : u == null ? new ArrayList<JSONObject>() : SchoolServer.records(u, false)) {
            if (String.valueOf(k.get("id")).equals(p.get("student_Id")) && String.valueOf(k.get("classId")).equals(p.get("class_Id"))) {
                JSONObject c = nz.getJSONObject("students").optJSONObject(p.get("student_Id"));
                if (c == null) {
                    throw no("Nutrizone is not available for this student.");
                }
                return c;
            }
        }
        throw no("Invalid request.");
    }

    private JSONArray menu(Map<String, String> p) throws JSONException {
        return nz.getJSONObject("meals").getJSONArray(p.get("class_Id"));
    }

    private JSONObject wallet(Map<String, String> p, String a) throws JSONException {
        JSONObject c = child(p);
        return ok(true, "Success").put("wallet_balance", c.getInt("wallet") + "").put("displayMessage", nz.getString("note"));
    }

    private static JSONArray unpaid(JSONObject c) throws JSONException {
        JSONArray d = c.getJSONArray("dues"), out = new JSONArray();
        for (int i = 0; i < d.length(); i++) {
            if (!d.getJSONObject(i).optBoolean("paid")) {
                out.put(new JSONObject().put("t_id", d.getJSONObject(i).get("t_id")).put("amount", d.getJSONObject(i).getInt("amount")));
            }
        }
        return out;
    }

    private static int total(JSONArray a, String field) throws JSONException {
        int t = 0;
        for (int i = 0; i < a.length(); i++) {
            t += a.getJSONObject(i).getInt(field);
        }
        return t;
    }

    /** The dues gate first: while meal dues are unpaid no meals are offered. */
    private JSONObject meals(Map<String, String> p, String a) throws JSONException {
        JSONObject c = child(p);
        JSONArray due = unpaid(c), m = menu(p), out = new JSONArray();
        if (due.length() > 0) {
            return ok(true, "Previous meal dues of ₹" + total(due, "amount") + " are pending. Please clear them to book meals.")
                    .put("due_status", true).put("tot_previous_amt", total(due, "amount")).put("previous_amount_arr", due);
        }
        for (int i = 0; i < m.length(); i++) {
            out.put(new JSONObject().put("mealtype_id", m.getJSONObject(i).get("mealtype_id")).put("meal_name", m.getJSONObject(i).get("meal_name")));
        }
        return ok(true, "Success").put("due_status", false).put("meal_type_details", out);
    }

    private JSONObject dailyDates(Map<String, String> p, String a) throws JSONException {
        child(p);
        return ok(true, "Success").put("start_date", LocalDate.now().plusDays(1) + "").put("end_date", LocalDate.now().plusDays(DAYS) + "");
    }

    /** The next three months, numbered 1-12. */
    private static List<LocalDate> months() {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        return Arrays.asList(first.plusMonths(1), first.plusMonths(2), first.plusMonths(3));
    }

    private JSONObject monthList(Map<String, String> p, String a) throws JSONException {
        child(p);
        JSONArray out = new JSONArray();
        for (LocalDate m : months()) {
            out.put(new JSONObject().put("month_no", m.getMonthValue() + "").put("month_name", m.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))));
        }
        return ok(true, "Success").put("month_list", out);
    }

    /** The booking the request describes: its dates, meal ids and price; daily (booking_id 1) or monthly (2). */
    private JSONObject booking(Map<String, String> p) throws JSONException {
        JSONArray dates = new JSONArray(), meals = new JSONArray();
        if ("1".equals(p.get("booking_id"))) {
            LocalDate from = LocalDate.parse(p.get("startDate")), to = LocalDate.parse(p.get("endDate"));
            if (from.isAfter(to) || !from.isAfter(LocalDate.now()) || to.isAfter(LocalDate.now().plusDays(DAYS))) {
                throw no("Meals can be booked only from " + LocalDate.now().plusDays(1).format(SHOW) + " to " + LocalDate.now().plusDays(DAYS).format(SHOW) + ".");
            }
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                dates.put(d + "");
            }
        } else {
            List<String> ids = Arrays.asList(p.getOrDefault("month_ids", "").split(","));
            for (LocalDate m : months()) {
                for (LocalDate d = m; ids.contains(m.getMonthValue() + "") && d.getMonth() == m.getMonth(); d = d.plusDays(1)) {
                    dates.put(d + "");
                }
            }
            if (dates.length() == 0) {
                throw no("Please select a month.");
            }
        }
        List<String> ids = Arrays.asList(p.getOrDefault("meal_ids", "").split(","));
        JSONArray m = menu(p);
        int perDay = 0;
        for (int i = 0; i < m.length(); i++) {
            if (ids.contains(m.getJSONObject(i).getString("mealtype_id"))) {
                meals.put(m.getJSONObject(i).getString("mealtype_id"));
                perDay += m.getJSONObject(i).getInt("price");
            }
        }
        if (meals.length() == 0) {
            throw no("Please select a meal.");
        }
        return new JSONObject().put("dates", dates).put("meal_ids", meals).put("price", perDay * dates.length());
    }

    private JSONObject price(Map<String, String> p, String a) throws JSONException {
        child(p);
        return ok(true, "Success").put("total_meal_price", booking(p).getInt("price") + "");
    }

    private JSONObject book(JSONObject c, JSONObject b) throws JSONException {
        int t = nz.getInt("next_t_id");
        nz.put("next_t_id", t + 1);
        c.getJSONArray("tokens").put(b.put("t_id", t));
        return b;
    }

    private static String range(JSONObject b) throws JSONException {
        JSONArray d = b.getJSONArray("dates");
        return LocalDate.parse(d.getString(0)).format(SHOW) + " to " + LocalDate.parse(d.getString(d.length() - 1)).format(SHOW);
    }

    private JSONObject bookViaWallet(Map<String, String> p, String a) throws JSONException {
        JSONObject c = child(p), b = booking(p);
        if (c.getInt("wallet") < b.getInt("price")) {
            throw no("Insufficient wallet balance.");
        }
        c.put("wallet", c.getInt("wallet") - b.getInt("price"));
        return ok(true, "Meals booked from " + range(book(c, b)) + ". ₹" + b.getInt("price") + " has been deducted from the wallet.");
    }

    /** A Razorpay order for what is left after the wallet part; the app opens the checkout with it. */
    private JSONObject order(Map<String, String> p, JSONObject o, String what) throws JSONException {
        JSONObject u = s.parent(p), orders = nz.getJSONObject("orders");
        // Order ids are numbered here from the count of stored orders, whereas Razorpay itself
        // issues the order id when an order is created through its Orders API.
        String id = "order_NZ" + (1001 + orders.length());
        orders.put(id, o.put("student", p.get("student_Id")).put("paid", false));
        JSONObject pre = new JSONObject().put("name", u.get("fname") + " " + u.get("lname")).put("email", u.get("email")).put("contact", u.get("mobile"));
        JSONObject rp = new JSONObject().put("description", what).put("order_id", id).put("key", nz.get("razorpay_key"))
                .put("amount_in_paise", o.getInt("amount") * 100 + "").put("prefill", pre);
        return ok(true, "Order created.").put("return_url", "https://app.schoolportal.example/androidApiV3/" + BASE + "razorpay_return/" + id).put("rp_data", rp);
    }

    private static int walletPart(Map<String, String> p, JSONObject c, int price) throws JSONException {
        int used = "1".equals(p.get("pay_wallet")) ? Math.min(c.getInt("wallet"), price) : 0;
        if (used == price) {
            throw no("The wallet balance covers this amount.");
        }
        return used;
    }

    private JSONObject mealOrder(Map<String, String> p, String a) throws JSONException {
        JSONObject c = child(p), b = booking(p);
        int used = walletPart(p, c, b.getInt("price"));
        return order(p, new JSONObject().put("kind", "meal").put("booking", b).put("wallet_used", used).put("amount", b.getInt("price") - used), "Nutrizone meal booking");
    }

    private JSONObject recharge(Map<String, String> p, String a) throws JSONException {
        child(p);
        String amt = p.getOrDefault("recharge_amt", "");
        if (!amt.matches("\\d{1,6}") || Integer.parseInt(amt) == 0) {
            throw no("Please enter a valid recharge amount.");
        }
        return order(p, new JSONObject().put("kind", "recharge").put("wallet_used", 0).put("amount", Integer.parseInt(amt)), "Nutrizone wallet recharge");
    }

    private JSONObject duesOrder(Map<String, String> p, String a) throws JSONException {
        JSONObject c = child(p);
        JSONArray due = unpaid(c);
        if (due.length() == 0) {
            throw no("No dues are pending.");
        }
        int used = walletPart(p, c, total(due, "amount"));
        return order(p, new JSONObject().put("kind", "dues").put("dues", due).put("wallet_used", used).put("amount", total(due, "amount") - used), "Nutrizone previous dues");
    }

    private static void clear(JSONObject c, JSONArray due) throws JSONException {
        for (int i = 0; i < due.length(); i++) {
            SchoolServer.find(c.getJSONArray("dues"), "t_id", due.getJSONObject(i).get("t_id")).put("paid", true);
        }
    }

    private JSONObject duesViaWallet(Map<String, String> p, String a) throws JSONException {
        JSONObject c = child(p);
        JSONArray due = unpaid(c);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < due.length(); i++) {
            ids.add(due.getJSONObject(i).get("t_id") + "");
        }
        int sum = total(due, "amount");
        if (due.length() == 0 || !String.join(",", ids).equals(p.get("t_ids")) || !(sum + "").equals(p.get("tot_previous_amt"))) {
            throw no("The dues have changed. Please reopen Nutrizone.");
        } else if (c.getInt("wallet") < sum) {
            throw no("Insufficient wallet balance.");
        }
        c.put("wallet", c.getInt("wallet") - sum);
        clear(c, due);
        return ok(true, "Dues of ₹" + sum + " have been paid from the wallet.");
    }

    /** The app posts the checkout's payment id here; only then is the order paid and applied. */
    private JSONObject paid(Map<String, String> p, String id) throws JSONException {
        JSONObject o = nz.getJSONObject("orders").optJSONObject(id);
        if (o == null || o.getBoolean("paid") || p.getOrDefault("razorpay_payment_id", "").isEmpty()) {
            throw no(o == null ? "Unknown order." : o.getBoolean("paid") ? "This payment has already been recorded." : "Payment not completed.");
        }
        JSONObject c = nz.getJSONObject("students").getJSONObject(o.getString("student"));
        o.put("paid", true).put("payment_id", p.get("razorpay_payment_id"));
        String kind = o.getString("kind");
        c.put("wallet", c.getInt("wallet") - o.getInt("wallet_used") + (kind.equals("recharge") ? o.getInt("amount") : 0));
        if (kind.equals("meal")) {
            book(c, o.getJSONObject("booking"));
        } else if (kind.equals("dues")) {
            clear(c, o.getJSONArray("dues"));
        }
        return ok(true, "Payment of ₹" + o.getInt("amount") + " received (" + p.get("razorpay_payment_id") + ").");
    }

    /** One row a day and meal of the token. */
    private JSONArray transactions(Map<String, String> p, JSONObject t) throws JSONException {
        JSONArray d = t.getJSONArray("dates"), out = new JSONArray();
        for (int i = 0; i < d.length(); i++) {
            LocalDate day = LocalDate.parse(d.getString(i));
            for (int j = 0; j < t.getJSONArray("meal_ids").length(); j++) {
                JSONObject m = SchoolServer.find(menu(p), "mealtype_id", t.getJSONArray("meal_ids").get(j));
                out.put(new JSONObject().put("date", day.format(SHOW)).put("day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                        .put("meal_name", m.get("meal_name")).put("amount", m.getInt("price") + ""));
            }
        }
        return out;
    }

    private JSONObject tokens(Map<String, String> p, String a) throws JSONException {
        JSONArray ts = child(p).getJSONArray("tokens"), list = new JSONArray(), all = new JSONArray();
        for (int i = 0; i < ts.length(); i++) {
            JSONObject t = ts.getJSONObject(i);
            JSONArray tr = transactions(p, t), d = t.getJSONArray("dates");
            List<String> names = new ArrayList<>();
            for (int j = 0; j < t.getJSONArray("meal_ids").length(); j++) {
                names.add(SchoolServer.find(menu(p), "mealtype_id", t.getJSONArray("meal_ids").get(j)).getString("meal_name"));
            }
            list.put(new JSONObject().put("t_id", t.getInt("t_id")).put("start_date", LocalDate.parse(d.getString(0)).format(SHOW))
                    .put("end_date", LocalDate.parse(d.getString(d.length() - 1)).format(SHOW)).put("total_meal_days", d.length() + "")
                    .put("total_meal_price", t.getInt("price") + "").put("meal_name", String.join(", ", names)));
            for (int j = 0; j < tr.length(); j++) {
                all.put(tr.get(j));
            }
        }
        return ok(true, ts.length() == 0 ? "No meal tokens found." : "Success").put("token_list", list).put("transaction_list", all);
    }

    private JSONObject tokenTransactions(Map<String, String> p, String a) throws JSONException {
        JSONObject t = SchoolServer.find(child(p).getJSONArray("tokens"), "t_id", p.get("t_id"));
        if (t == null) {
            throw no("Meal token not found.");
        }
        return ok(true, "Success").put("transaction_list", transactions(p, t));
    }
}

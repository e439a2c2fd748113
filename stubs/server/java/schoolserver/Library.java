// The school library's replies: fines, issued books, borrowing history and fine payments of a child,
// from "library" in data/library.json (keyed by student id).
package schoolserver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Library {
    private Library() {
    }

    static void register(SchoolServer s) {
        s.routes.put("library_api/get_stu_lib_fine_history", (p, a) -> rows(s, p, "fines", null));
        s.routes.put("library_api/get_stu_issued_book_list", (p, a) -> rows(s, p, "books", true));
        s.routes.put("library_api/get_stu_lib_book_history", (p, a) -> rows(s, p, "books", false));
        s.routes.put("library_api/get_stu_lib_credit_txn_history", (p, a) -> rows(s, p, "credits", null));
    }

    /** The parent's child (current or previous-session record) named by api_key, eby (the parent's uid) and stu_id. */
    static JSONObject child(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject u = SchoolServer.find(s.data.getJSONArray("parents"), "api_key", p.get("api_key"));
        if (u == null || !String.valueOf(u.get("uid")).equals(p.get("eby"))) {
            return null;
        }
        List<JSONObject> all = SchoolServer.records(u, false);
        all.addAll(SchoolServer.records(u, true));
        return SchoolServer.find(new JSONArray(all), "id", p.get("stu_id"));
    }

    /** The child's records of one kind; books are those still out (issued) or returned (history). */
    private static JSONObject rows(SchoolServer s, Map<String, String> p, String kind, Boolean out) throws JSONException {
        JSONObject k = child(s, p);
        if (k == null) {
            return new JSONObject().put("response", false).put("Message", "Invalid key.");
        }
        JSONObject lib = s.data.getJSONObject("library").optJSONObject(k.get("id") + "");
        JSONArray all = lib == null ? new JSONArray() : lib.getJSONArray(kind), data = new JSONArray();
        int total = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = new JSONObject(all.getJSONObject(i).toString());
            if (out != null && out != r.remove("returned").toString().isEmpty()) {
                continue;
            }
            if (!kind.equals("books")) {
                r.put("sno", data.length() + 1);
                total += r.getInt(kind.equals("fines") ? "fine_amt" : "credit_amt");
            }
            if (kind.equals("credits")) {
                String url = (String) r.remove("receipt");
                r.put("is_print", !url.isEmpty()).put("app_print_url", url);
            }
            data.put(r);
        }
        if (data.length() == 0) {
            return new JSONObject().put("response", false).put("Message", kind.equals("credits") ? "No transactions found." : "No record found.");
        }
        JSONObject r = new JSONObject().put("response", true).put("Message", "Success").put("data", data);
        return kind.equals("books") ? r : r.put(kind.equals("fines") ? "fine_amt" : "total_credit", total);
    }
}

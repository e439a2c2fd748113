package schoolserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.records;
import static schoolserver.SchoolServer.res;

/** Communication with the school (tile 16): the inbox, a thread's trail, replies, new threads and their types. */
final class Communication {
    private static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    private final JSONObject data;

    private Communication(JSONObject data) {
        this.data = data;
    }

    static void register(SchoolServer s) {
        Communication c = new Communication(s.data);
        s.tabs.put("16", (p, a) -> c.inbox(s.parent(p), p));
        s.routes.put("student_tabs_data_api/student_parent_communication_trail", (p, a) -> c.trail(s.parent(p), p));
        s.routes.put("student_tabs_data_api/send_reply", (p, a) -> c.reply(p));
        s.routes.put("student_tabs_data_api/start_parent_communication", (p, a) -> c.start(p));
        s.routes.put("android_api/get_all_communication_type", (p, a) -> c.types(p));
    }

    private JSONObject inbox(JSONObject u, Map<String, String> p) throws JSONException {
        JSONObject k = kid(u, p.get("student_Id"));
        if (k == null || !String.valueOf(k.get("classId")).equals(p.get("class_Id"))) {
            return res(false, "No student found.");
        }
        JSONArray all = data.getJSONArray("communications"), list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            if (c.getInt("student_id") != k.getInt("id") || c.getInt("ay_id") != k.getInt("ay_id")) {
                continue;
            }
            JSONArray t = c.getJSONArray("trail");
            JSONObject first = t.getJSONObject(0);
            int unseen = 0;
            for (int j = 0; j < t.length(); j++) {
                unseen += t.getJSONObject(j).optBoolean("seen", true) ? 0 : 1;
            }
            String file = first.optString("file_path");
            list.put(new JSONObject().put("comm_id", c.get("comm_id")).put("communication_text", first.get("communication_text"))
                    .put("communication_text_color", "#333333").put("added_at", first.get("added_at")).put("added_by_name", first.get("added_by_name"))
                    .put("file_path_status", !file.isEmpty()).put("file_path", file).put("added_by_photoUrl", first.get("photoUrl"))
                    .put("eat", t.getJSONObject(t.length() - 1).get("added_at")).put("notseenCount", unseen).put("archive_status", c.get("archive_status"))
                    .put("comm_type_name", find(data.getJSONArray("communication_types"), "comm_type_id", c.get("comm_type_id")).get("comm_type_name"))
                    .put("parent_reply", new JSONObject().put("action", c.get("action")).put("action_message", c.get("action_message"))));
        }
        return res(true, list.length() > 0 ? "Success" : "No communication found.").put("ay_id", k.getInt("ay_id")).put("communication_data", list);
    }

    /** The thread's messages; the school's messages count as seen from now on. */
    private JSONObject trail(JSONObject u, Map<String, String> p) throws JSONException {
        JSONObject c = comm(kid(u, p.get("student_Id")), p);
        if (c == null) {
            return ans(false, "No communication found.");
        }
        JSONArray t = c.getJSONArray("trail");
        for (int i = 0; i < t.length(); i++) {
            if (t.getJSONObject(i).has("seen")) {
                t.getJSONObject(i).put("seen", true);
            }
        }
        return ans(true, "Success").put("communication_trail", t);
    }

    private JSONObject reply(Map<String, String> p) throws JSONException {
        JSONObject u = find(data.getJSONArray("parents"), "uid", p.get("parent_id")), c = comm(kid(u, p.get("student_id")), p);
        String text = p.getOrDefault("communication_text", "").trim();
        if (c == null) {
            return ans(false, "No communication found.");
        } else if (!c.getBoolean("action")) {
            return ans(false, c.getString("action_message"));
        } else if (text.isEmpty()) {
            return ans(false, "Please enter your message.");
        }
        c.getJSONArray("trail").put(entry(u, text));
        return ans(true, "Reply sent.");
    }

    private JSONObject start(Map<String, String> p) throws JSONException {
        JSONObject u = find(data.getJSONArray("parents"), "uid", p.get("parent_id")), k = kid(u, p.get("student_id"));
        JSONObject type = find(data.getJSONArray("communication_types"), "comm_type_id", p.get("comm_type_id"));
        String text = p.getOrDefault("communication_text", "").trim();
        if (k == null || !String.valueOf(k.get("ay_id")).equals(p.get("ay_id"))) {
            return ans(false, "No student found.");
        } else if (type == null || !"1".equals(type.getString("status"))) {
            return ans(false, "Please select a communication type.");
        } else if (text.isEmpty()) {
            return ans(false, "Please enter your message.");
        }
        JSONArray all = data.getJSONArray("communications");
        int id = 0;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getInt("comm_id"));
        }
        all.put(new JSONObject().put("comm_id", id + 1).put("student_id", k.getInt("id")).put("ay_id", k.getInt("ay_id")).put("comm_type_id", type.get("comm_type_id"))
                .put("archive_status", 0).put("action", true).put("action_message", "").put("trail", new JSONArray().put(entry(u, text))));
        return ans(true, "Your communication has been sent to the school.");
    }

    /** The active types, for the parent (api_key "key", uid "parent_id") of the child "student_id". */
    private JSONObject types(Map<String, String> p) throws JSONException {
        JSONObject u = find(data.getJSONArray("parents"), "api_key", p.get("key"));
        if (u == null || !String.valueOf(u.get("uid")).equals(p.get("parent_id")) || kid(u, p.get("student_id")) == null) {
            return res(false, "Invalid key.");
        }
        JSONArray all = data.getJSONArray("communication_types"), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if ("1".equals(all.getJSONObject(i).getString("status"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return res(true, "Success").put("communication_type_list", list);
    }

    /** The parent's child (current or previous-session record) with the id, or null. */
    private static JSONObject kid(JSONObject u, String id) throws JSONException {
        if (u == null) {
            return null;
        }
        List<JSONObject> all = records(u, false);
        all.addAll(records(u, true));
        for (JSONObject k : all) {
            if (String.valueOf(k.get("id")).equals(id)) {
                return k;
            }
        }
        return null;
    }

    /** The child's thread "comm_id" of the year "ay_id", or null. */
    private JSONObject comm(JSONObject k, Map<String, String> p) throws JSONException {
        JSONObject c = k == null ? null : find(data.getJSONArray("communications"), "comm_id", p.get("comm_id"));
        return c != null && c.getInt("student_id") == k.getInt("id") && String.valueOf(c.get("ay_id")).equals(p.get("ay_id")) ? c : null;
    }

    private static JSONObject entry(JSONObject u, String text) throws JSONException {
        return new JSONObject().put("communication_text", text).put("added_at", LocalDateTime.now().format(AT))
                .put("added_by_name", u.get("fname") + " " + u.get("lname")).put("comm_start_by", "Parent").put("photoUrl", u.get("photoUrl"));
    }

    private static JSONObject ans(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("response", ok).put("message", msg);
    }
}

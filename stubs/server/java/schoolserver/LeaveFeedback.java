// Leave applications, PTC remarks and feedback (PTC, annual, transport) of the school-server replacement.
package schoolserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaveFeedback {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private final SchoolServer s;

    private LeaveFeedback(SchoolServer s) {
        this.s = s;
    }

    /** Tabs 8 and 10 of student_tabs_data_api are answered here; other tabs go to the route registered before. */
    static void register(SchoolServer s) {
        LeaveFeedback f = new LeaveFeedback(s);
        s.tabs.put("8", (p, a) -> f.leaves(p));
        s.tabs.put("10", (p, a) -> f.ptc(p));
        s.routes.put("student_tabs_data_api/apply_student_leave_application", (p, a) -> f.applyLeave(p));
        s.routes.put("student_tabs_data_api/delete_student_leave_application", (p, a) -> f.deleteLeave(p));
        s.routes.put("student_tabs_data_api/get_ptc_feedback_comment", (p, a) -> f.ptcFeedback(p));
        s.routes.put("student_tabs_data_api/send_ptc_feedback", (p, a) -> f.sendPtcFeedback(p));
        s.routes.put("student_tabs_data_api/checkAnnualFeedbackStatus", (p, a) -> f.annual(p, false));
        s.routes.put("student_tabs_data_api/submitAnnualFeedback", (p, a) -> f.annual(p, true));
        s.routes.put("android_api/send_feedback", (p, a) -> f.sendFeedback(p));
    }

    /** The child record (current or previous session) of the parent named by key and the parent id param, or null. */
    private JSONObject kid(Map<String, String> p, String pid, String sid) throws JSONException {
        JSONObject u = SchoolServer.find(s.data.getJSONArray("parents"), "api_key", p.get("key"));
        if (u == null || !String.valueOf(u.get("uid")).equals(p.get(pid))) {
            return null;
        }
        List<JSONObject> all = SchoolServer.records(u, false);
        all.addAll(SchoolServer.records(u, true));
        for (JSONObject k : all) {
            if (String.valueOf(k.get("id")).equals(p.get(sid))) {
                return k;
            }
        }
        return null;
    }

    private JSONObject kid(Map<String, String> p) throws JSONException {
        return kid(p, "parent_Id", "student_Id");
    }

    private static int nextId(JSONArray a) throws JSONException {
        int id = 0;
        for (int i = 0; i < a.length(); i++) {
            id = Math.max(id, a.getJSONObject(i).getInt("id"));
        }
        return id + 1;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a"));
    }

    private JSONObject leaves(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p);
        if (k == null) {
            return SchoolServer.res(false, "Invalid request.");
        }
        JSONArray all = s.data.getJSONArray("leaves"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject l = all.getJSONObject(i);
            if (l.getInt("student_id") == k.getInt("id")) {
                out.put(new JSONObject(l.toString()).put("color_code", s.data.getJSONObject("leave_colors").getString(l.getString("leave_status"))));
            }
        }
        return out.length() == 0 ? SchoolServer.res(false, "No leave applied yet.") : SchoolServer.res(true, "Success").put("leave", out);
    }

    private JSONObject applyLeave(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p);
        String reason = p.getOrDefault("reason_for_leave", "").trim();
        if (k == null) {
            return SchoolServer.res(false, "Invalid request.");
        } else if (reason.isEmpty()) {
            return SchoolServer.res(false, "Reason for leave is required.");
        }
        try {
            if (LocalDate.parse(p.getOrDefault("to_date", ""), DAY).isBefore(LocalDate.parse(p.getOrDefault("from_date", ""), DAY))) {
                return SchoolServer.res(false, "Leave To date cannot be before From date.");
            }
        } catch (DateTimeParseException e) {
            return SchoolServer.res(false, "Invalid leave dates.");
        }
        JSONArray all = s.data.getJSONArray("leaves");
        all.put(new JSONObject().put("id", nextId(all)).put("student_id", k.getInt("id")).put("reason_for_leave", reason)
                .put("from_date", p.get("from_date")).put("to_date", p.get("to_date")).put("leave_status", "Pending"));
        return SchoolServer.res(true, "Leave applied successfully.");
    }

    private JSONObject deleteLeave(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p);
        JSONArray all = s.data.getJSONArray("leaves");
        for (int i = 0; k != null && i < all.length(); i++) {
            JSONObject l = all.getJSONObject(i);
            if (String.valueOf(l.get("id")).equals(p.get("leave_id")) && l.getInt("student_id") == k.getInt("id")) {
                if (!"Pending".equals(l.getString("leave_status"))) {
                    return SchoolServer.res(false, "Only a pending leave can be deleted.");
                }
                all.remove(i);
                return SchoolServer.res(true, "Leave request deleted.");
            }
        }
        return SchoolServer.res(false, "Leave not found.");
    }

    private JSONObject ptc(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p);
        if (k == null) {
            return SchoolServer.res(false, "Invalid request.");
        }
        JSONArray all = s.data.getJSONArray("ptc"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getInt("student_id") == k.getInt("id")) {
                out.put(new JSONObject().put("id", m.get("id")).put("date", m.get("date")).put("ptcData", m.get("ptcData")));
            }
        }
        return out.length() == 0 ? SchoolServer.res(false, "No PTC records found.") : SchoolServer.res(true, "Success").put("ptc", out);
    }

    /** The child's PTC feedback, newest first, with the writer's name. */
    private JSONObject ptcFeedback(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p);
        if (k == null) {
            return SchoolServer.res(false, "Invalid request.");
        }
        JSONArray all = s.data.getJSONArray("ptc_feedback"), out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject f = all.getJSONObject(i);
            JSONObject u = SchoolServer.find(s.data.getJSONArray("parents"), "uid", f.get("parent_id"));
            if (f.getInt("student_id") == k.getInt("id")) {
                out.put(new JSONObject().put("id", f.get("id")).put("feedback_message", f.get("feedback_message"))
                        .put("parent_name", u.get("fname") + " " + u.get("lname")).put("entry_at", f.get("entry_at")));
            }
        }
        return out.length() == 0 ? SchoolServer.res(false, "No feedback found.") : SchoolServer.res(true, "Success").put("feedback", out);
    }

    private JSONObject sendPtcFeedback(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p);
        String msg = p.getOrDefault("feedback_message", "").trim();
        if (k == null) {
            return SchoolServer.res(false, "Invalid request.");
        } else if (msg.isEmpty()) {
            return SchoolServer.res(false, "Feedback message is required.");
        }
        JSONArray all = s.data.getJSONArray("ptc_feedback");
        all.put(new JSONObject().put("id", nextId(all)).put("student_id", k.getInt("id")).put("parent_id", Integer.parseInt(p.get("parent_Id")))
                .put("feedback_message", msg).put("entry_at", now()));
        return SchoolServer.res(true, "Feedback sent successfully.");
    }

    /** Status check, or with submit the feedback itself: once per child and session, while the session's feedback is open. */
    private JSONObject annual(Map<String, String> p, boolean submit) throws JSONException {
        JSONObject k = kid(p), af = s.data.getJSONObject("annual_feedback");
        String ay = p.getOrDefault("ay_id", ""), text = p.getOrDefault("feedback", "").trim();
        JSONArray given = af.getJSONArray("given");
        String msg = k == null ? "Invalid request." : null;
        for (int i = 0; msg == null && i < given.length(); i++) {
            if (given.getJSONObject(i).getInt("student_id") == k.getInt("id") && given.getJSONObject(i).getString("ay_id").equals(ay)) {
                msg = "Annual feedback for this session has already been given.";
            }
        }
        if (msg == null && !af.getJSONObject("open").optBoolean(ay)) {
            msg = "Annual feedback is not open for this session.";
        } else if (msg == null && submit && text.isEmpty()) {
            msg = "Feedback is required.";
        } else if (msg == null && submit) {
            given.put(new JSONObject().put("student_id", k.getInt("id")).put("ay_id", ay).put("parent_id", Integer.parseInt(p.get("parent_Id"))).put("feedback", text).put("entry_at", now()));
        }
        return new JSONObject().put("response", msg == null).put("message", msg != null ? msg : submit ? "Thank you, your annual feedback has been submitted." : "Annual feedback is open.");
    }

    /** Transport feedback from the bus map (lower-case id params); the app reads "message" and "Response". */
    private JSONObject sendFeedback(Map<String, String> p) throws JSONException {
        JSONObject k = kid(p, "parent_id", "student_id");
        String subject = p.getOrDefault("feedback_subject", "").trim(), text = p.getOrDefault("feedback_content", "").trim();
        String msg = k == null ? "Invalid request." : subject.isEmpty() || text.isEmpty() ? "Subject and feedback are required." : null;
        if (msg == null) {
            JSONArray all = s.data.getJSONArray("transport_feedback");
            all.put(new JSONObject().put("id", nextId(all)).put("parent_id", Integer.parseInt(p.get("parent_id"))).put("student_id", k.getInt("id"))
                    .put("feedback_subject", subject).put("feedback_content", text).put("entry_at", now()));
        }
        return new JSONObject().put("Response", msg == null).put("message", msg == null ? "Thank you, your feedback has been sent to the transport desk." : msg);
    }
}

// The child's academic screens: curriculum, timetable, documents, notifications, calendar, marks, profile,
// homework and the positive-improvement report. Their data: stubs/server/data/academic.json.
package schoolserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static schoolserver.SchoolServer.find;
import static schoolserver.SchoolServer.records;
import static schoolserver.SchoolServer.res;

final class Academic {
    private static final String TABS = "student_tabs_data_api", HOST = "https://app.school.example/";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private final SchoolServer s;
    private final JSONObject d;

    interface Tab {
        JSONObject answer(JSONObject u, JSONObject k, Map<String, String> p) throws Exception;
    }

    private Academic(SchoolServer s) {
        this.s = s;
        this.d = s.data;
    }

    /** The tabs data call is shared by many screens: this answers its tab ids. */
    static void register(SchoolServer s) {
        Academic a = new Academic(s);
        Map<String, Tab> tabs = new HashMap<>();
        tabs.put("1", a::curriculum);
        tabs.put("2", a::timetable);
        for (String t : new String[]{"3", "4", "5"}) {
            tabs.put(t, a::documents);
        }
        tabs.put("6", a::notifications);
        tabs.put("7", a::calendar);
        tabs.put("11", a::marks);
        tabs.put("15", a::profile);
        tabs.put("25", a::positiveReport);
        for (Map.Entry<String, Tab> e : tabs.entrySet()) {
            s.tabs.put(e.getKey(), (p, arg) -> {
                JSONObject u = a.parent(p.get("key"), p.get("parent_Id")), k = u == null ? null : a.kid(u, p.get("student_Id"), p.get("class_Id"));
                return u == null ? res(false, "Invalid key.") : k == null ? res(false, "No student found.") : e.getValue().answer(u, k, p);
            });
        }
        s.routes.put(TABS + "/mark_notification_read", a::markRead);
        s.routes.put(TABS + "/pending_homework_of_student", (p, arg) -> a.homework(p, p.get("param")));
        s.routes.put(TABS + "/completed_homework_of_student", (p, arg) -> a.homework(p, "2"));
    }

    private JSONObject parent(String key, String uid) throws JSONException {
        JSONObject u = find(d.getJSONArray("parents"), "api_key", key);
        return u != null && String.valueOf(u.get("uid")).equals(uid) ? u : null;
    }

    /** The parent's current or previous-session record with this student and class id. */
    private JSONObject kid(JSONObject u, String id, String classId) throws JSONException {
        List<JSONObject> all = records(u, false);
        all.addAll(records(u, true));
        for (JSONObject r : all) {
            if (String.valueOf(r.get("id")).equals(id) && String.valueOf(r.get("classId")).equals(classId)) {
                return r;
            }
        }
        return null;
    }

    private JSONObject ofClass(String name, JSONObject k) throws JSONException {
        return d.getJSONObject(name).optJSONObject(String.valueOf(k.get("classId")));
    }

    /** The periods of the class on the weekday (1 Monday … 7 Sunday), or an empty list. */
    private JSONArray periods(JSONObject k, int weekday) throws JSONException {
        JSONObject tt = ofClass("timetable", k);
        if (tt == null || !tt.getBoolean("published")) {
            return new JSONArray();
        }
        return find(tt.getJSONArray("days"), "dayId", weekday).getJSONArray("period");
    }

    // ---- tab 1: the day's lesson plan and a quote ----

    private JSONObject curriculum(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        LocalDate day;
        try {
            day = LocalDate.parse(p.getOrDefault("date", ""), DMY);
        } catch (DateTimeParseException e) {
            return res(false, "Please select a valid date.");
        }
        JSONArray ps = periods(k, day.getDayOfWeek().getValue()), out = new JSONArray();
        JSONObject lessons = ofClass("lessons", k), subjects = ofClass("subjects", k);
        for (int i = 0; i < ps.length(); i++) {
            JSONArray pe = ps.getJSONArray(i);
            String subject = pe.getString(3);
            JSONObject l = lessons.optJSONObject(subject), c = new JSONObject().put("periodNo", pe.getInt(0)).put("subject", subject);
            boolean hw = l != null && !l.getString("homeAssign").isEmpty();
            for (String f : new String[]{"topicsName", "partNo", "homeAssign", "remarks"}) {
                c.put(f, l == null ? "" : l.getString(f));
            }
            JSONArray t = subjects.optJSONArray(subject);
            out.put(c.put("teacher", t == null ? "" : t.getString(2)).put("hwDueDate", hw ? day.plusDays(l.getInt("due")).format(DMY) : ""));
        }
        if (out.length() == 0) {
            return res(false, "No curriculum found for " + day.format(DMY) + ".");
        }
        JSONArray quotes = d.getJSONArray("quotes");
        return res(true, "Success").put("Curriculum", out).put("quote", quotes.getString(day.getDayOfYear() % quotes.length()));
    }

    // ---- tab 2: the week's timetable ----

    private JSONObject timetable(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        JSONObject tt = ofClass("timetable", k), subjects = ofClass("subjects", k);
        if (tt == null || !tt.getBoolean("published")) {
            return res(false, "Time table is not published yet.");
        }
        JSONArray days = tt.getJSONArray("days"), out = new JSONArray();
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            JSONArray ps = day.getJSONArray("period"), period = new JSONArray();
            for (int j = 0; j < ps.length(); j++) {
                JSONArray pe = ps.getJSONArray(j), t = subjects.optJSONArray(pe.getString(3));
                period.put(new JSONObject().put("periodNo", pe.getInt(0)).put("subId", t == null ? 0 : t.getInt(0)).put("subject", pe.getString(3))
                        .put("teacherId", t == null ? 0 : t.getInt(1)).put("teacherName", t == null ? "" : t.getString(2))
                        .put("startTime", pe.getString(1)).put("endTime", pe.getString(2)));
            }
            out.put(new JSONObject().put("dayId", day.getInt("dayId")).put("dayName", day.getString("dayName")).put("status", ps.length() > 0).put("period", period));
        }
        return res(true, "Success").put("timetable", out);
    }

    // ---- tabs 3, 4, 5: circulars, manual, council documents for the child's class ----

    private JSONObject documents(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        JSONArray all = d.getJSONArray("documents"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject doc = all.getJSONObject(i);
            JSONArray classes = doc.optJSONArray("classes");
            if (String.valueOf(doc.get("tab")).equals(p.get("tab_Id")) && (classes == null || ("," + classes.join(",") + ",").contains("," + k.get("classId") + ","))) {
                JSONObject o = new JSONObject(doc.toString());
                o.remove("tab");
                o.remove("classes");
                out.put(o);
            }
        }
        String name = new String[]{"Circulars", "manual", "council"}[Integer.parseInt(p.get("tab_Id")) - 3];
        return out.length() == 0 ? res(false, "No documents found.") : res(true, "Success").put(name, out);
    }

    // ---- tab 6: notifications, and marking one read ----

    private JSONObject notifications(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        JSONArray all = d.getJSONArray("notifications"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i), x = d.getJSONObject("notification_details").optJSONObject(n.get("id") + "");
            if (!String.valueOf(n.get("student_id")).equals(p.get("student_Id"))) {
                continue;
            }
            boolean read = n.getBoolean("read");
            String attachment = x == null ? "" : x.getString("attachment");
            String mark = read ? "" : HOST + "androidApiV3/" + TABS + "/mark_notification_read?key=" + u.get("api_key") + "&parent_Id=" + u.get("uid")
                    + "&student_Id=" + k.get("id") + "&class_Id=" + k.get("classId") + "&notification_id=" + n.get("id");
            out.put(new JSONObject().put("id", n.getInt("id")).put("keyword", "\r\n").put("notDesc", n.getString("title") + (x == null ? "" : "\r\n" + x.getString("text")))
                    .put("entry_by", x == null ? "School" : x.getString("by")).put("entry_at", n.getString("date")).put("color_code", read ? "#FFFFFF" : "#FFF3CD")
                    .put("recordType", "notification").put("methodName", mark).put("status", read)
                    .put("attachmentStatus", !attachment.isEmpty()).put("attachmentPath", attachment));
        }
        return out.length() == 0 ? res(false, "No notification found.") : res(true, "Success").put("notification", out);
    }

    private JSONObject markRead(Map<String, String> p, String arg) throws JSONException {
        JSONObject u = parent(p.get("key"), p.get("parent_Id"));
        JSONObject n = find(d.getJSONArray("notifications"), "id", p.getOrDefault("notification_id", ""));
        if (u == null || n == null || kid(u, p.get("student_Id"), p.get("class_Id")) == null || !String.valueOf(n.get("student_id")).equals(p.get("student_Id"))) {
            return res(false, "Invalid request.");
        } else if (n.getBoolean("read")) {
            return res(false, "Notification is already marked as read.");
        }
        n.put("read", true);
        return res(true, "Notification marked as read.");
    }

    // ---- tab 7: the month's events ----

    /** Events are kept relative to today: "month" months from now, on "day" (0: today's day). */
    private JSONObject calendar(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        YearMonth asked;
        try {
            asked = YearMonth.of(Integer.parseInt(p.getOrDefault("year", "")), Integer.parseInt(p.getOrDefault("month", "")));
        } catch (RuntimeException e) {
            return res(false, "Please select a valid month.");
        }
        LocalDate today = LocalDate.now();
        JSONArray events = d.getJSONArray("calendar_events"), out = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            LocalDate m = today.withDayOfMonth(1).plusMonths(e.getInt("month"));
            if (YearMonth.from(m).equals(asked)) {
                String day = (e.getInt("day") == 0 ? today : m.withDayOfMonth(e.getInt("day"))).toString();
                JSONObject entry = find(out, "dayString", day);
                if (entry == null) {
                    out.put(entry = new JSONObject().put("dayString", day).put("event", new JSONArray()));
                }
                entry.getJSONArray("event").put(new JSONObject().put("id", e.getInt("id")).put("name", e.getString("name")).put("color_code", e.getString("color_code")));
            }
        }
        return res(true, "Success").put("calendar", out);
    }

    // ---- tab 11: report files ----

    private JSONObject marks(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        JSONArray m = d.getJSONObject("marks").optJSONArray(k.get("id") + "");
        return m == null ? res(false, "No marks found.") : res(true, "Success").put("MarksCLC", m);
    }

    // ---- tab 15: the profile's five parts ----

    private JSONObject profile(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        JSONObject pr = d.getJSONObject("profiles").optJSONObject(k.get("id") + "");
        if (pr == null) {
            return res(false, "No profile found.");
        }
        String photo = HOST + "images/profiles/" + k.get("id") + "-";
        JSONObject student = new JSONObject(pr.getJSONObject("student").toString()).put("full_name", k.get("name")).put("sch_no", k.get("sch_no"))
                .put("grade", k.get("className") + " (" + k.get("sectionName") + ")").put("photo", k.get("photoUrl"));
        JSONArray siblings = new JSONArray();
        for (JSONObject o : records(u, false)) {
            if (o.getInt("id") != k.getInt("id")) {
                siblings.put(new JSONObject().put("full_name", o.get("name")).put("pers_sch_no", o.get("sch_no")).put("academic_class", o.get("className") + "-" + o.get("sectionName")));
            }
        }
        JSONObject school = new JSONObject(pr.getJSONObject("school").toString()).put("siblings", siblings).put("gisTracking", s.gis(u, k))
                .put("transport_type", k.getJSONArray("bus").length() > 0 ? "School Bus" : "Own Transport");
        JSONObject r = res(true, "Success").put("student_profile", student).put("school_information", school);
        for (String who : new String[]{"father", "mother", "guardian"}) {
            r.put(who + "_profile", new JSONObject(pr.getJSONObject(who).toString()).put("photo", photo + who + ".png"));
        }
        return r;
    }

    // ---- tab 17: homework by state (0 due, 1 incomplete, 2 completed) ----

    private JSONObject homework(Map<String, String> p, String state) throws JSONException {
        JSONObject u = parent(p.get("key"), p.get("parent_id")), k = u == null ? null : kid(u, p.get("stu_id"), p.get("class_Id"));
        if (k == null) {
            return new JSONObject().put("response", false).put("message", u == null ? "Invalid key." : "No student found.");
        }
        JSONArray all = d.getJSONObject("homework").optJSONArray(k.get("id") + ""), out = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (String.valueOf(all.getJSONObject(i).get("state")).equals(state)) {
                JSONObject h = new JSONObject(all.getJSONObject(i).toString());
                h.remove("state");
                out.put(h);
            }
        }
        return new JSONObject().put("response", true).put("message", "Success").put("all_record", out);
    }

    // ---- tab 25: the positive-improvement report ----

    private JSONObject positiveReport(JSONObject u, JSONObject k, Map<String, String> p) throws JSONException {
        String url = d.getJSONObject("pia_reports").optString(k.get("id") + "", null);
        return url == null ? res(false, "No report found.") : res(true, "Success").put("student_print_PIA_url", url);
    }
}

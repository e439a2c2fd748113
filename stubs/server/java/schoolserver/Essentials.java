// School essentials (the kit a child collects): the room and time of collection, and the persons the
// parent allows to collect it, from "essentials" in data/essentials.json (keyed by student id).
package schoolserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Essentials {
    private static final String IMG = "https://app.school.example/images/persons/";

    private Essentials() {
    }

    static void register(SchoolServer s) {
        s.routes.put("essential_distribution_api/stu_room_info", (p, a) -> roomInfo(s, p));
        s.routes.put("essential_distribution_api/req_others_person_to_pick_set", (p, a) -> addPerson(s, p));
    }

    private static JSONObject res(boolean ok, String msg) throws JSONException {
        return new JSONObject().put("response", ok).put("message", msg);
    }

    private static JSONObject roomInfo(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject k = Library.child(s, p);
        if (k == null || !String.valueOf(k.get("classId")).equals(p.get("class_Id"))) {
            return res(false, "Invalid key.");
        }
        JSONObject e = s.data.getJSONObject("essentials").optJSONObject(k.get("id") + "");
        if (e == null) {
            return res(false, "No school essentials are allotted yet.");
        }
        JSONArray ps = e.getJSONArray("persons"), others = new JSONArray();
        for (int i = 0; i < ps.length(); i++) {
            JSONObject o = ps.getJSONObject(i);
            others.put(new JSONObject().put("other_pers_id", o.get("id") + "").put("person_name", o.get("name"))
                    .put("pers_photo", IMG + k.get("id") + "-" + o.get("id") + ".png").put("current_status", o.get("status")));
        }
        JSONObject d = new JSONObject().put("stu_name", k.get("name")).put("class_name", k.get("className") + "-" + k.get("sectionName"))
                .put("pdf_download_url", e.get("pdf")).put("current_status", e.get("status")).put("room_data", e.get("rooms"))
                .put("is_distributed", !e.getString("assign_to_name").isEmpty()).put("assign_to_name", e.get("assign_to_name"))
                .put("allocated_at", e.get("allocated_at")).put("other_pers_data", others);
        return res(true, "Success").put("data", d);
    }

    /** Stores the person (name and id-proof photo) as allowed to collect, awaiting the school's approval. */
    private static JSONObject addPerson(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject k = Library.child(s, p);
        String name = p.getOrDefault("assignee_name", "").trim();
        JSONObject e = k == null || !p.get("api_key").equals(p.get("key")) ? null : s.data.getJSONObject("essentials").optJSONObject(k.get("id") + "");
        if (e == null) {
            return res(false, "Invalid key.");
        } else if (!e.getString("assign_to_name").isEmpty()) {
            return res(false, "The school essentials are already collected.");
        } else if (name.isEmpty() || p.getOrDefault("id_proof_image", "").isEmpty()) {
            return res(false, "Kindly send the name and the id proof photo.");
        }
        JSONArray ps = e.getJSONArray("persons");
        for (int i = 0; i < ps.length(); i++) {
            if (ps.getJSONObject(i).getString("name").equalsIgnoreCase(name)) {
                return res(false, name + " is already allowed to collect.");
            }
        }
        ps.put(new JSONObject().put("id", ps.length() + 1).put("name", name).put("status", "Pending approval").put("photo", p.get("id_proof_image")));
        return res(true, "Request sent. " + name + " can collect once the school approves.");
    }
}

// The bus-tracking host: each request for a route gives its bus's next GPS fix along the path in
// "tracks" (data/tracking.json, keyed by route id); the bus starts again from the first point after
// the last. Speed and heading come from the step between two fixes, 4.5 s apart.
package schoolserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Tracking {
    private Tracking() {
    }

    static void register(SchoolServer s) {
        s.routes.put("prod/api/login/get_latitude_longitude_by_routeId", (p, a) -> position(s, p));
    }

    /** True if the parent with this uid and GIS api key has a child riding the route. */
    private static boolean rides(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject u = SchoolServer.find(s.data.getJSONArray("parents"), "uid", p.get("uid"));
        if (u == null || !u.getString("gis_api_key").equals(p.get("apiKey"))) {
            return false;
        }
        for (JSONObject k : SchoolServer.records(u, false)) {
            if (SchoolServer.find(k.getJSONArray("bus"), "routeid", p.get("routeId")) != null) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject position(SchoolServer s, Map<String, String> p) throws JSONException {
        JSONObject t = s.data.getJSONObject("tracks").optJSONObject(p.getOrDefault("routeId", ""));
        if (t == null || !rides(s, p)) {
            return new JSONObject().put("response", false).put("message", "Invalid api key or route.");
        }
        JSONArray path = t.getJSONArray("path");
        int fix = t.optInt("fix"), i = fix % path.length();
        t.put("fix", fix + 1);
        JSONArray cur = path.getJSONArray(i), from = path.getJSONArray(i == 0 ? 0 : i - 1), to = i == 0 ? path.getJSONArray(1) : cur;
        double lat = cur.getDouble(0), lng = cur.getDouble(1);
        double dy = (to.getDouble(0) - from.getDouble(0)) * 110540, dx = (to.getDouble(1) - from.getDouble(1)) * 111320 * Math.cos(Math.toRadians(lat));
        long speed = i == 0 ? 0 : Math.round(Math.hypot(dx, dy) / 4.5 * 3.6);
        int heading = (int) Math.round((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360 / 45) % 8;
        return new JSONObject().put("response", true).put("lat", lat).put("lng", lng).put("poi", cur.get(2)).put("speed", speed + "")
                .put("heading", heading).put("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("ignstatus", speed > 0 ? "1" : "0");
    }
}

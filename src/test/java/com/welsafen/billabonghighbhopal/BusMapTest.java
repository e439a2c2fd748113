/*
 * Tests the bus-tracking map against the test school server. A signed-in parent taps a child's
 * track link, the map's polling timer is advanced on the Robolectric main looper, and each point
 * that comes back is matched to an index in that route's path in the server's JSON. track must run
 * before poll, because poll reads the MapFragment's mMap and latlng that track waits for. The
 * checks cover the route tabs and stop text, one step along the path per poll, switching routes,
 * and that no timer is still scheduled after the map is left or the activity is destroyed.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welsafen.billabonghighbhopal.fragment.MapFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomeFragment;
import com.welsafen.billabonghighbhopal.view.FeedbackActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BusMapTest {

    /** Taps "Track bus" on the child's Welcome card and returns the map screen, its map ready. */
    private static MapFragment track(MainActivity main, String child) {
        AdapterView<?> list = main.findViewById(R.id.welcome_listview);
        // The Welcome list fills only after the network answers, so the row lookup is retried
        // until the child's card exists.
        App.waitFor(() -> App.row(list, child) != null);
        App.row(list, child).findViewById(R.id.trackBusTxt).performClick();
        // The MapFragment can be shown before its map is ready, so the wait also needs mMap;
        // otherwise later reads of the camera and markers would hit null.
        App.waitFor(() -> App.shown(main) instanceof MapFragment && ((MapFragment) App.shown(main)).mMap != null);
        return (MapFragment) App.shown(main);
    }

    /** Lets the 4.5 s polling timer run once and waits for the point the tracking host answers. */
    private static LatLng poll(MapFragment map) {
        // n is the number of points received so far, so the wait below ends only on a new point. A
        // poll that brings nothing fails when App.waitFor times out.
        int n = map.latlng.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        App.waitFor(() -> map.latlng.size() > n);
        // The camera target is taken as the bus position; at() then fails unless it is exactly a
        // point of the path.
        return map.mMap.getCameraPosition().target;
    }

    /** The distinct marker positions on the map, as "lat,lng". */
    private static Set<String> markers(MapFragment map) {
        // A set, so two markers at the same position count once.
        Set<String> out = new LinkedHashSet<>();
        for (MarkerOptions m : map.mMap.getMarkers()) {
            out.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return out;
    }

    private static JSONArray path(String route) throws JSONException {
        // Reads the server's JSON again on each call. Each path entry is an array read by index:
        // latitude, longitude, then a label string.
        return App.server().data.getJSONObject("tracks").getJSONObject(route).getJSONArray("path");
    }

    /** The index of the position in the route's path. */
    private static int at(String route, LatLng p) throws JSONException {
        // Coordinates are compared with ==, so the map must show the path's values exactly as
        // stored.
        for (int i = 0; i < path(route).length(); i++) {
            if (path(route).getJSONArray(i).getDouble(0) == p.latitude && path(route).getJSONArray(i).getDouble(1) == p.longitude) {
                return i;
            }
        }
        throw new AssertionError("not on route " + route + ": " + p.latitude + "," + p.longitude);
    }

    private static String text(MapFragment map, int id) {
        return ((TextView) map.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theMapFollowsTheBusAlongItsRoute() throws JSONException {
        MainActivity main = App.signIn();
        MapFragment map = track(main, "Aarav Verma");
        assertEquals(List.of("Route 7"), App.texts(map.getView().findViewById(R.id.mapViewTabs)));
        assertEquals("Route 7 Stop : Main Market Gate \nETA: 07:15 AM", text(map, R.id.stopName));

        int first = at("7", poll(map));
        int next = at("7", poll(map));
        // The next poll must be the following point, wrapping at the end. For a path of 10 points
        // with first at 9, next must be 0.
        assertEquals((first + 1) % path("7").length(), next);
        // After two polls the markers are exactly the two polled positions.
        assertEquals(Set.of(path("7").getJSONArray(first).getDouble(0) + "," + path("7").getJSONArray(first).getDouble(1),
                path("7").getJSONArray(next).getDouble(0) + "," + path("7").getJSONArray(next).getDouble(1)), markers(map));
        // The collapsed panel shows the latest point's label followed by a newline.
        assertEquals(path("7").getJSONArray(next).getString(2) + "\n", text(map, R.id.poi_collapse));
        assertTrue(text(map, R.id.speed).matches("\\d+\nkmph"));
        assertTrue(text(map, R.id.date_collapse).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        map.fabBtn.performClick();
        // The feedback screen is checked only through the intent MainActivity started; it is never
        // created.
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(101, feedback.getIntExtra("id_no", 0));
    }

    @Test
    public void switchingTheTabShowsTheOtherRoutesBus() throws JSONException {
        MapFragment map = track(LibraryTest.signIn2(), "Kabir Singh");
        ViewGroup tabs = map.getView().findViewById(R.id.mapViewTabs);
        // This child has two routes, and the first tab, Route 9, is the one polled first.
        assertEquals(List.of("Route 9", "Route 7"), App.texts(tabs));
        at("9", poll(map));

        // Tapping the second tab changes the polled route, so the next point must lie on route 7
        // and the stop text must be that route's stop.
        tabs.getChildAt(1).performClick();
        LatLng bus = poll(map);
        at("7", bus);
        assertEquals("Route 7 Stop : Lake View Square \nETA: 07:05 AM", text(map, R.id.stopName));
        // Only the new bus position is marked, so the route 9 markers are gone after the switch.
        assertEquals(Set.of(bus.latitude + "," + bus.longitude), markers(map));
    }

    @Test
    public void leavingTheMapStopsThePolling() {
        MainActivity main = App.signIn();
        poll(track(main, "Aarav Verma"));
        main.onBackPressed();
        // Nine seconds covers two 4.5 s periods, so a timer still pending would have run. A next
        // scheduled task time of zero means the main looper has nothing queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertTrue(App.shown(main) instanceof WelcomeFragment);
        assertEquals("no timer left", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        poll(track(main, "Aarav Verma"));
        // Second case: the whole activity is destroyed while the map is shown, instead of going
        // Back.
        App.destroy(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertEquals("no timer left once the app is closed on the map", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}

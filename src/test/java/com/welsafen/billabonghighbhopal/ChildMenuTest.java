/*
 * Tests the child's menu against the test school server. Some tests change the server's shared
 * JSON while holding its lock and undo the change in a finally block, so that later tests see the
 * original data. The PostingWebView shadow records the URL and body that a WebView is asked to
 * post, and the web tile and transport page tests read their result from it. The tests check tile
 * order, badges and icons, the server's refusal message, web tiles, the transport consent page
 * with its loading dialogs, and that each tile id opens its own screen class.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.fragment.*;
import com.welsafen.billabonghighbhopal.model.Tab;
import com.welsafen.billabonghighbhopal.view.GenerateQrCodeActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.WebConsonentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** J12 the child's menu: the server's tiles, the web tiles, the transport page and the screen of each tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChildMenuTest.PostingWebView.class)
public class ChildMenuTest {
    /**
     * The exact post body expected from both the web tile and the transport page for this child.
     */
    private static final String DIYA_FORM = "tay_id=2&class_Id=2&key=k1a7f3c9e2&student_Id=102&parent_Id=1";

    /** Keeps the URL and form a WebView is asked to post (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String url, form;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Only the last postUrl call is kept; the body bytes are decoded as UTF-8.
            this.url = url;
            form = new String(postData, StandardCharsets.UTF_8);
        }
    }

    static JSONObject diya() throws Exception {
        // Diya is the second kid of the first parent. Tests change her record through this object,
        // which sits inside the server's data.
        return App.server().data.getJSONArray("parents").getJSONObject(0).getJSONArray("kids").getJSONObject(1);
    }

    /**
     * Finds a tab definition by id and returns null when there is none, so calling tab(id).put
     * with an unknown id throws NullPointerException.
     */
    static JSONObject tab(int id) throws Exception {
        JSONArray tabs = App.server().data.getJSONArray("tabs");
        for (int i = 0; i < tabs.length(); i++) {
            if (tabs.getJSONObject(i).getInt("id") == id) {
                return tabs.getJSONObject(i);
            }
        }
        return null;
    }

    static View tile(MainActivity main, String name) {
        // Matches a row on any text it shows, not only its name.
        return App.row(main.findViewById(R.id.menu_listView2), name);
    }

    static void back(MainActivity main) {
        main.onBackPressed();
        // Waits for the same state App.openChild waits for, so the next App.openTile starts from a
        // menu that lists its tiles.
        App.waitFor(() -> App.shown(main) instanceof MenuFragment && main.findViewById(R.id.menu_listView2) != null
                && ((AdapterView<?>) main.findViewById(R.id.menu_listView2)).getCount() > 0);
    }

    @Test
    public void menuShowsTheTilesTheServerListsForTheChild() {
        MainActivity main = App.signIn();
        MenuFragment menu = App.openChild(main, "Diya Verma");
        assertTrue(App.texts(main).toString(), App.texts(main).containsAll(Arrays.asList("Diya Verma", "II (B)", "2024-2025", "BH2051")));
        AdapterView<?> tiles = main.findViewById(R.id.menu_listView2);
        // The count comes from the adapter and the names from the fragment's tabs. If tabs were
        // shorter than the adapter, get(i) would throw.
        String[] names = new String[tiles.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = menu.tabs.get(i).getName();
        }
        assertEquals(Arrays.asList("Time Table", "Circular", "Notification", "Calendar", "Leave", "Marks", "Fees", "Communication",
                "Homework", "Nutrizone", "Bearer Card"), Arrays.asList(names));
        // The badge shows the child's unread notifications; the other tiles have none.
        assertEquals(Arrays.asList("Notification", "2"), App.texts(tile(main, "Notification")));
        assertEquals(Arrays.asList("Fees"), App.texts(tile(main, "Fees")));
        // The icon is chosen by the tile's id, any id without one of its own gets the default.
        assertEquals(R.drawable.notificationimg, icon(tile(main, "Notification")));
        assertEquals(R.drawable.qrcode, icon(tile(main, "Bearer Card")));
        assertEquals(R.drawable.menuu1, icon(tile(main, "Fees")));
    }

    static int icon(View tile) {
        // Identifies the icon by the resource id the drawable was created from, which the
        // Robolectric drawable shadow records.
        return shadowOf(((ImageView) tile.findViewById(R.id.menu_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void serverFalseShowsItsMessageInPlaceOfTheTiles() throws Exception {
        MainActivity main = App.signIn();
        AdapterView<?> list = main.findViewById(R.id.welcome_listview);
        App.waitFor(() -> App.row(list, "Diya Verma") != null);
        // The school moved the child to another class after the list was loaded: the app asks with the old one.
        synchronized (App.server().data) {
            diya().put("classId", 3);
        }
        try {
            App.row(list, "Diya Verma").findViewById(R.id.card_view).performClick();
            // Waits for the not-found text to be shown; the tile list must be GONE by then.
            App.waitFor(() -> main.findViewById(R.id.txtNotFound) != null && main.findViewById(R.id.txtNotFound).isShown());
            assertEquals("No student found.", ((TextView) main.findViewById(R.id.txtNotFound)).getText().toString());
            assertEquals(View.GONE, main.findViewById(R.id.menu_listView2).getVisibility());
        } finally {
            // Puts classId 2 back even if an assertion failed, so later tests find Diya in her
            // class.
            synchronized (App.server().data) {
                diya().put("classId", 2);
            }
        }
    }

    @Test
    public void webTilePostsTheFormToItsUrl() throws Exception {
        synchronized (App.server().data) {
            // Adds tab 41 with a webUrl, gives the existing tab 24 a URL, and appends both ids to
            // Diya's tab list.
            App.server().data.getJSONArray("tabs").put(new JSONObject().put("id", 41).put("tab", "portal_tab").put("name", "School Portal")
                    .put("webUrl", "https://app.school.example/portal/report"));
            tab(24).put("webUrl", "https://app.school.example/portal/library");
            diya().getJSONArray("tabs").put(41).put(24);
        }
        try {
            MainActivity main = App.signIn();
            App.openChild(main, "Diya Verma");
            Fragment web = App.openTile(main, 41);
            assertTrue(web instanceof WebViewFragment);
            // Shadow.extract returns the PostingWebView shadow of the fragment's WebView, where
            // postUrl left its arguments.
            PostingWebView view = Shadow.extract(web.getView().findViewById(R.id.webView));
            assertEquals("https://app.school.example/portal/report", view.url);
            assertEquals(DIYA_FORM, view.form);
            assertEquals("School Portal", main.getTitle().toString());
            back(main);
            // The library tile (24) drops its URL and opens its own screen.
            assertTrue(App.openTile(main, 24) instanceof LibraryFineFragment);
        } finally {
            synchronized (App.server().data) {
                // Undoes the setup by position: the last entry of the global tabs (41), the webUrl
                // of tab 24, and the last two of Diya's ids (24, then 41). This depends on nothing
                // else having been appended since.
                JSONArray tabs = App.server().data.getJSONArray("tabs"), mine = diya().getJSONArray("tabs");
                tabs.remove(tabs.length() - 1);
                tab(24).remove("webUrl");
                mine.remove(mine.length() - 1);
                mine.remove(mine.length() - 1);
            }
        }
    }

    @Test
    public void transportPageOpensWithTheMenu() throws Exception {
        synchronized (App.server().data) {
            // Gives Diya a transport_webview object with a title and URL; the page is expected to
            // start as soon as her menu opens.
            diya().put("transport_webview", new JSONObject().put("title", "Bus Consent").put("url", "https://tracking.example/consent"));
        }
        try {
            MainActivity main = App.signIn();
            App.openChild(main, "Diya Verma");
            WebConsonentActivity page = App.started(main, WebConsonentActivity.class);
            PostingWebView view = Shadow.extract(page.findViewById(R.id.webView));
            assertEquals("https://tracking.example/consent", view.url);
            assertEquals(DIYA_FORM, view.form);
            assertEquals("Bus Consent", page.getTitle().toString());

            // a redirect starts a second page before the first one finishes
            WebView web = page.findViewById(R.id.webView);
            WebViewClient client = view.getWebViewClient();
            // Two starts followed by a single finish must still leave every loading dialog closed.
            client.onPageStarted(web, view.url, null);
            client.onPageStarted(web, view.url + "/form", null);
            client.onPageFinished(web, view.url + "/form");
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse("no loading dialog is left", d.isShowing());
            }
            // closed while a page loads: the dialog goes with the screen, and the page's end is harmless
            client.onPageStarted(web, view.url, null);
            App.destroy(page);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse("no loading dialog outlives the screen", d.isShowing());
            }
            client.onPageFinished(web, view.url);
        } finally {
            synchronized (App.server().data) {
                diya().remove("transport_webview");
            }
        }
    }

    @Test
    public void eachTileOpensTheScreenOfItsIdAndBackReturnsToTheMenu() {
        // Tile ids and expected fragment classes, laid out flat in pairs; ids 3, 4 and 5 all
        // expect CircularFragment.
        Object[] pairs = {1, CurriculumFragment.class, 2, TimeTableFragment.class, 3, CircularFragment.class, 4, CircularFragment.class,
                5, CircularFragment.class, 6, NotificationFragment.class, 7, CalendarFragment.class, 8, LeaveFragment2.class,
                10, PTCFragment2.class, 11, MarksFragment.class, 12, StudentFeePagerFragment.class, 15, StudentProfilePagerFragment.class,
                16, CommunicationNewPagerFragment.class, 17, HomeworkFragment.class, 19, SchoolEssentailFragment.class, 20, EventFragment.class,
                22, StudentFeeExFlexiPayFragment.class, 24, LibraryFineFragment.class, 25, PositiveImproFragment.class, 31, NutrizoneFragment.class,
                32, NewBearerCardFragment.class, 33, AnnualFeedbackFragment.class, 34, SofFragment.class, 35, TicketEventFragment.class,
                220, StudentFeePagerAdFragment.class};
        Map<Integer, Object> screens = new HashMap<>();
        // Steps by two, taking one id and its class each time. An id missing from the map gives
        // null and fails the equality below.
        for (int i = 0; i < pairs.length; i += 2) {
            screens.put((Integer) pairs[i], pairs[i + 1]);
        }
        MainActivity main = App.signIn();
        MenuFragment menu = App.openChild(main, "Aarav Verma");
        // Aarav's menu has 26 tiles, and the loop opens each one in turn.
        assertEquals(26, menu.tabs.size());
        for (Tab t : menu.tabs) {
            int id = t.getId();
            // Tile 96 starts GenerateQrCodeActivity instead of showing a fragment, so only the
            // intent is checked and there is no Back to take.
            if (id == 96) {
                App.openTile(main, id);
                assertEquals(GenerateQrCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            assertEquals("tile " + id, screens.get(id), App.openTile(main, id).getClass());
            // the screen's own request is answered before Back, as when a user reads the screen
            App.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
            back(main);
        }
    }
}

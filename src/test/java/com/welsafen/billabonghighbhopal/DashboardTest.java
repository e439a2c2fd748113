/*
 * Checks the Welcome list of children, the previous-session list, and the Bundles their menus hand
 * to each tile. card, drawer and tiles wait for or force the views they read. bearerCard opens
 * tile 96 and parses the JSON extra passed to GenerateQrCodeActivity, the way these tests read the
 * scholar number a menu carries. Fixture edits are made under a lock on App.server().data and
 * undone in finally.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomePreFragment;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.Tab;
import com.welsafen.billabonghighbhopal.view.GenerateQrCodeActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J10 My children (Welcome) and J11 previous-session children, with the menu bundles they build. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The card of the child on the Welcome list, once the server's reply is shown. */
    static View card(MainActivity main, String name) {
        // The list fills after the server's reply, so the lookup is polled and re-finds the list
        // each time, since it may not exist yet.
        App.waitFor(() -> main.findViewById(R.id.welcome_listview) != null && App.row(main.findViewById(R.id.welcome_listview), name) != null);
        return App.row(main.findViewById(R.id.welcome_listview), name);
    }

    /** Taps the drawer row with the label (the list laid out tall enough to hold every row). */
    static void drawer(MainActivity main, String label) {
        RecyclerView rows = main.findViewById(R.id.drawerList);
        // Robolectric lays out nothing here, so the list is measured and laid out at 600 by 3000,
        // tall enough for every row to be bound as a child that getChildAt can reach.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 3000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.item_name)).getText().toString())) {
                rows.getChildAt(i).performClick();
                // Idling runs the work the click posts, so the caller sees the screen it opened.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    static List<String> tiles(MainActivity main) {
        // Waits for a shown MenuFragment with rows, then returns the names in the order of
        // menu.tabs.
        App.waitFor(() -> App.shown(main) instanceof MenuFragment && ((AdapterView<?>) main.findViewById(R.id.menu_listView2)).getCount() > 0);
        List<String> names = new ArrayList<>();
        for (Tab t : ((MenuFragment) App.shown(main)).tabs) {
            names.add(t.getName());
        }
        return names;
    }

    /** The QR payload the Bearer Card tile (96) hands to GenerateQrCodeActivity. */
    static JSONObject bearerCard(MainActivity main) throws Exception {
        tiles(main);
        App.openTile(main, 96);
        // getNextStartedActivity consumes the intent, so calling bearerCard twice reads each
        // opening separately.
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(GenerateQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        return new JSONObject(qr.getStringExtra("Response"));
    }

    @Test
    public void myChildrenShowTheirCardsFromTheServer() {
        MainActivity main = App.signIn();
        List<String> aarav = App.texts(card(main, "Aarav Verma")), diya = App.texts(card(main, "Diya Verma"));
        assertTrue(aarav.toString(), aarav.containsAll(Arrays.asList("1", "V A", "2024-2025", "BH1024")));
        // Stop and ETA are one text split over two lines.
        assertTrue(aarav.toString(), aarav.toString().contains("Stop : Main Market Gate \nETA : 07:15 AM"));
        assertTrue(diya.toString(), diya.containsAll(Arrays.asList("2", "II B", "BH2051", "No Bus Allocated")));
        // Only the get_kids_details reply carries the child's key: the stored User was refreshed from it.
        Kid kid = main.getUserObject().getKidList().get(0);
        assertEquals("s101k", kid.getKey());
        assertEquals("14", kid.getAyId());
    }

    @Test
    public void noBusServiceAndNoScholarNo() throws Exception {
        // A live reference into the fixture, so the put below changes what get_kids_details
        // returns.
        JSONObject diya = App.server().data.getJSONArray("parents").getJSONObject(0).getJSONArray("kids").getJSONObject(1);
        synchronized (App.server().data) {
            diya.put("sch_no", "");
        }
        try {
            MainActivity main = App.signIn();
            View card = card(main, "Diya Verma");
            // An empty scholar number shows "-", and a child without a bus gets a toast instead of
            // tracking.
            assertEquals("-", ((TextView) card.findViewById(R.id.schSchNo)).getText().toString());
            card.findViewById(R.id.trackBusTxt).performClick();
            assertEquals("Transport facility is not availed.", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (App.server().data) {
                diya.put("sch_no", "BH2051");
            }
        }
    }

    @Test
    public void cardTapAndViewMoreBothPassTheScholarNo() throws Exception {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        assertEquals("BH1024", bearerCard(main).getString("sch_no"));
        // Back returns to the Welcome list so the second path, View more, builds the menu again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        card(main, "Aarav Verma").findViewById(R.id.viewmoreTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BH1024", bearerCard(main).getString("sch_no"));
    }

    @Test
    public void previousSessionChildOpensItsMenuInPreviousMode() {
        MainActivity main = App.signIn();
        card(main, "Aarav Verma");
        drawer(main, "Previous Session");
        assertTrue(App.shown(main) instanceof WelcomePreFragment);
        ListView list = main.findViewById(R.id.welcome_listview);
        View row = App.row(list, "Aarav Verma");
        assertTrue(App.texts(row).toString(), App.texts(row).containsAll(Arrays.asList("IV A", "2023-2024", "BH1024")));
        // Position 0 is given because this child is the first row of the previous-session list.
        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Previous mode lists fewer tiles, and the menu writes the class as "IV (A)" where the
        // list wrote "IV A".
        assertEquals(Arrays.asList("Time Table", "Notification", "Marks", "Fees", "Bearer Card"), tiles(main));
        assertTrue(App.texts(main).toString(), App.texts(main).containsAll(Arrays.asList("IV (A)", "2023-2024")));
        Bundle tile = App.openTile(main, 2).getArguments();
        assertTrue(tile.getBoolean("previousSession"));
        // The previous session carries student id 91 and year 13, unlike the current year 14
        // checked on the Welcome card.
        assertEquals(91, tile.getInt("student_Id"));
        assertEquals("13", tile.getString("ay_id"));
        assertEquals("BH1024", tile.getString("sch_no"));
    }

    @Test
    public void drawerChildRowPassesTheYearAndScholarNo() {
        MainActivity main = App.signIn();
        card(main, "Diya Verma");
        drawer(main, "Diya Verma");
        assertTrue(tiles(main).contains("Nutrizone"));
        // Opening the child from its drawer row gives tiles the current year 14 and the child's
        // own id and scholar number.
        Bundle tile = App.openTile(main, 2).getArguments();
        assertEquals(102, tile.getInt("student_Id"));
        assertEquals("14", tile.getString("ay_id"));
        assertEquals("BH2051", tile.getString("sch_no"));
    }
}

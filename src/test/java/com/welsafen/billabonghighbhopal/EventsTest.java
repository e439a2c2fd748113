/*
 * Tests the events tile of a child's menu: a paid registration through the payment activity, and
 * free registrations, one of which is refused. row waits until the list shows the event with a
 * given text, since an event's row changes after registering, and alert waits for a dialog with a
 * given message. The paid flow reuses FeesTest's pay and reopenMenu helpers.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** The event's row once the list shows it with the text. */
    static View row(MainActivity main, String event, String text) {
        // The row is looked up afresh on every check and again on return, because the list can
        // rebuild its row views when its data reloads.
        App.waitFor(() -> main.findViewById(R.id.listView) != null && App.row(main.findViewById(R.id.listView), event) != null
                && App.texts(App.row(main.findViewById(R.id.listView), event)).contains(text));
        return App.row(main.findViewById(R.id.listView), event);
    }

    /** Waits for the alert that shows the text. */
    static void alert(String text) {
        App.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog may be null or may lack a message view, and either case just keeps
            // the wait going.
            View m = d == null ? null : d.findViewById(android.R.id.message);
            return m instanceof TextView && text.equals(((TextView) m).getText().toString());
        });
    }

    @Test
    public void registerAndPayForAnEventShowsItRegistered() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 20);
        View row = row(main, "Annual Sports Day", "Register & Pay");
        assertTrue(App.texts(row).containsAll(Arrays.asList("Fee ₹500.00", "End Date : 2024-12-14")));
        row.findViewById(R.id.btnCardView).performClick();
        // Arming the next transaction here is what makes the status Payment Success; the
        // fee-with-advance test in FeesTest skips this call and gets a bank failure instead.
        PaymentOptions.payNextTransaction();
        FeesTest.pay(main, "Payment Success");

        FeesTest.reopenMenu(main);
        App.openTile(main, 20);
        row = row(main, "Annual Sports Day", "Registered on 2024-10-01");
        // A registered event hides its button.
        assertEquals(View.GONE, row.findViewById(R.id.btnCardView).getVisibility());
    }

    @Test
    public void registerForAFreeEventAndAClosedOneIsRefused() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 20);
        row(main, "Summer Camp", "Register").findViewById(R.id.btnCardView).performClick();
        alert("Registration for Summer Camp is closed.");

        row(main, "Science Exhibition", "Register").findViewById(R.id.btnCardView).performClick();
        alert("Registered for Science Exhibition.");
        row(main, "Science Exhibition", "Registered on 2024-10-01");
        ListView list = main.findViewById(R.id.listView);
        // Building the last row with no recycled view checks it even when it is off screen, and
        // that last row is expected to carry the registration date.
        assertTrue(App.texts(list.getAdapter().getView(list.getCount() - 1, null, list)).contains("Registered on 2024-10-01"));
    }
}

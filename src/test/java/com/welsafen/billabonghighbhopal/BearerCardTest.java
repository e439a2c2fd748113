/*
 * Covers the bearer card screen, tile 32 of Aarav Verma's menu: picking a card option, paying
 * through the BillDesk SDK, then finding the payment in the transaction history, plus what stops a
 * payment. option opens the screen and finds a radio option by its text. It reuses FeesTest.pay to
 * finish a payment and EventsTest.alert to check an alert's message.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BearerCardTest {

    /** Opens the tile and waits for the card option. */
    static View option(MainActivity main, String text) {
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 32);
        View[] option = new View[1];
        App.waitFor(() -> {
            ViewGroup group = main.findViewById(R.id.radioGroup);
            for (int i = 0; i < group.getChildCount(); i++) {
                option[0] = text.equals(((TextView) group.getChildAt(i)).getText().toString()) ? group.getChildAt(i) : option[0];
            }
            return option[0] != null;
        });
        return option[0];
    }

    @Test
    public void payForACardAndTheHistoryShowsIt() {
        MainActivity main = App.signIn();
        option(main, "First Bearer Card ( ₹200 )").performClick();
        // Selecting an option leaves the screen title and the other option in view.
        assertTrue(App.texts(main).containsAll(Arrays.asList("Bearer Card", "Duplicate Bearer Card ( ₹300 )")));
        main.findViewById(R.id.buttonPayment).performClick();
        PaymentOptions.payNextTransaction();
        FeesTest.pay(main, "Payment Success");

        main.findViewById(R.id.buttonHistory).performClick();
        TransHistoryActivity history = App.started(main, TransHistoryActivity.class);
        App.waitFor(() -> App.texts(history).contains("First Bearer Card"));
        // A history row puts date, delivery status, gateway and amount in one text split by " | ".
        assertTrue(App.texts(history).stream().anyMatch(t -> t.startsWith("2024-10-01 | Not Delivered") && t.endsWith("BillDesk | ₹200")));
    }

    @Test
    public void payingNeedsAnOptionAndACardWithAMessageAsksFirst() {
        MainActivity main = App.signIn();
        View duplicate = option(main, "Duplicate Bearer Card ( ₹300 )");
        main.findViewById(R.id.buttonPayment).performClick();
        // Paying with nothing selected only raises an alert.
        EventsTest.alert("Kindly select option.");

        duplicate.performClick();
        main.findViewById(R.id.buttonPayment).performClick();
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        // The duplicate card carries a message, so paying asks for confirmation first.
        assertEquals("A duplicate card replaces the lost one, which stops working. Continue?", d.getContentText());
        d.findViewById(R.id.cancel_button).performClick();
        App.waitFor(() -> !d.isShowing());
        // peekNextStartedActivity leaves the record untouched; null shows cancelling started no
        // payment screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}

package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SofTest {

    /** The table's row of the item, once shown. */
    static View row(MainActivity main, String item) {
        // A lambda cannot assign a local variable, so the one-element array carries the matched
        // row out of the condition passed to App.waitFor.
        View[] row = new View[1];
        App.waitFor(() -> {
            ViewGroup table = main.findViewById(R.id.linearLayout);
            // The table may not be inflated yet, so a null table counts as not found. If two rows
            // carry the same item text, the last one wins.
            for (int i = 0; table != null && i < table.getChildCount(); i++) {
                if (item.equals(((TextView) table.getChildAt(i).findViewById(R.id.txt3)).getText().toString())) {
                    row[0] = table.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    static void tick(MainActivity main, String item, boolean on) {
        ((CheckBox) row(main, item).findViewById(R.id.check1)).setChecked(on);
    }

    @Test
    public void payForTickedItemsAndTheyShowPaidAndInTheHistory() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 34);
        assertTrue(App.texts(row(main, "School Diary")).contains("Paid"));
        tick(main, "Identity Card", true);
        tick(main, "Uniform Set", true);
        assertTrue(App.texts(main).contains("₹ 2550"));
        main.findViewById(R.id.buttonPayment).performClick();
        PaymentOptions.payNextTransaction();
        FeesTest.pay(main, "Payment Success");

        FeesTest.reopenMenu(main);
        App.openTile(main, 34);
        // Waits for the reloaded list before checking the second item, because the paid state
        // shows only after the rows are rebuilt.
        App.waitFor(() -> App.texts(row(main, "Uniform Set")).contains("Paid"));
        assertTrue(App.texts(row(main, "Identity Card")).contains("Paid"));
        // A paid row keeps its place but hides its checkbox (INVISIBLE, not GONE), which is what
        // stops it being ticked again.
        assertEquals(View.INVISIBLE, row(main, "Uniform Set").findViewById(R.id.check1).getVisibility());

        main.findViewById(R.id.buttonTrans).performClick();
        TransHistoryActivity history = App.started(main, TransHistoryActivity.class);
        App.waitFor(() -> App.texts(history).contains("Identity Card, Uniform Set"));
        // A history line reads amount | date | reference, and the reference starts with "BD".
        assertTrue(App.texts(history).stream().anyMatch(t -> t.startsWith("₹2550 | 2024-10-01 | BD")));
    }

    @Test
    public void theTotalFollowsTheTicksAndPaidItemsCannotBeTicked() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 34);
        assertEquals(View.INVISIBLE, row(main, "School Diary").findViewById(R.id.check1).getVisibility());
        tick(main, "Sports Kit", true);
        tick(main, "Art Supplies", true);
        // Worked numbers: both ticked gives 2400, and Art Supplies alone gives 600 below, so
        // Sports Kit accounts for 1800 of the total.
        assertTrue(App.texts(main).contains("₹ 2400"));
        tick(main, "Sports Kit", false);
        assertTrue(App.texts(main).contains("₹ 600"));
        tick(main, "Art Supplies", false);
        // With nothing ticked, the total bar and the pay button are removed from the layout
        // (GONE), not merely hidden.
        assertEquals(View.GONE, main.findViewById(R.id.relTotalView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buttonPayment).getVisibility());
    }
}

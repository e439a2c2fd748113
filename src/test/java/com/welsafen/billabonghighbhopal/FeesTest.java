/*
 * Covers the fee screens of a child's menu: the session pager and its ledger, the bus-fee
 * acknowledgement, the fee-with-advance page, and the flexible-pay page with its transaction
 * history. Helpers find the shown page fragment by its ayId once a given row has loaded, tap the
 * confirm button of the latest dialog, and wait for the payment activity and its status dialog. A
 * payment goes click, confirm, optionally arm the next transaction, then pay. reopenMenu backs out
 * to the child's menu so a tile can be opened again with fresh data. EventsTest and HomeworkTest
 * reuse several of these helpers.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeAdFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment2;
import com.welsafen.billabonghighbhopal.fragment.StudentFeePagerFragment;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeesTest {

    /** The shown page of the fee pager for the session, once its pay buttons have come. */
    static StudentFeeFragment2 page(MainActivity main, String ayId, String text) {
        // A one-slot array holds the match because the lambda cannot assign a local variable; if
        // several fragments match, the last one scanned wins.
        StudentFeeFragment2[] page = new StudentFeeFragment2[1];
        App.waitFor(() -> {
            for (Fragment f : App.fragments(main)) {
                // More than one page can exist at a time, so a page counts only if its ayId
                // matches, its view exists and its list already has the wanted row.
                if (f instanceof StudentFeeFragment2 && ayId.equals(((StudentFeeFragment2) f).ayId) && f.getView() != null
                        && App.row(f.getView().findViewById(R.id.studentFeeList), text) != null) {
                    page[0] = (StudentFeeFragment2) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    static StudentFeeFragment2 openSession(MainActivity main, int tab, String ayId, String text) {
        StudentFeePagerFragment pager = (StudentFeePagerFragment) App.openTile(main, 12);
        // getTabAt returns null for a tab that does not exist yet, so the select waits until the
        // pager has enough tabs.
        App.waitFor(() -> pager.sftabLayout.getTabCount() > tab);
        pager.sftabLayout.getTabAt(tab).select();
        return page(main, ayId, text);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Only the newest dialog is used, so this must follow the click that opened the
        // confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirm_button).performClick();
    }

    /** Lets the stand-in gateway take the payment the app starts, and waits for the status dialog. */
    static void pay(MainActivity main, String status) {
        // peekNextStartedActivity leaves the intent queued, so App.started can still take it next.
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        App.started(main, PaymentOptions.class);
        // The status dialog is matched by its content text, so a CustomDialog showing other text
        // does not end the wait.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && status.equals(((CustomDialog) ShadowDialog.getLatestDialog()).getContentText()));
    }

    static void reopenMenu(MainActivity main) {
        main.onBackPressed();
        // Back from a tile returns to the child's menu, and the wait ends once its tiles are
        // listed again.
        App.waitFor(() -> main.findViewById(R.id.menu_listView2) != null && ((ListView) main.findViewById(R.id.menu_listView2)).getCount() > 0);
    }

    @Test
    public void payTheDueOfASessionAndTheLedgerShowsIt() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        StudentFeeFragment2 page = openSession(main, 0, "13", "Pay Current Due ₹10000");
        ListView list = page.getView().findViewById(R.id.studentFeeList);
        assertTrue(App.texts(App.row(list, "Tuition Fee Q4 2023-24")).contains("₹ 10000"));
        // Before paying, the balance equals the single due of 10000.
        assertEquals("₹ 10000", text(page, R.id.stufeebalance));
        App.row(list, "Online Payment BD0912").findViewById(R.id.card_view).performClick();
        // Tapping a receipt row opens the receipt document through an activity intent.
        assertEquals("https://app.school.example/receipts/BD0912.pdf", shadowOf(main).getNextStartedActivity().getDataString());

        App.row(list, "Pay Current Due ₹10000").findViewById(R.id.paymentBtn).performClick();
        confirm();
        PaymentOptions.payNextTransaction();
        pay(main, "Payment Success");

        reopenMenu(main);
        // After paying, the ledger has a credit row for the same 10000, so the balance is 10000
        // minus 10000, that is 0; the footer shows and the pay-due row is gone.
        page = openSession(main, 0, "13", "BillDesk | 2024-10-01");
        list = page.getView().findViewById(R.id.studentFeeList);
        assertTrue(App.texts(App.row(list, "BillDesk | 2024-10-01")).containsAll(Arrays.asList("₹ 10000", "Cr.")));
        assertEquals("₹ 0", text(page, R.id.stufeebalance));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.footerView).getVisibility());
        assertNull(App.row(list, "Pay Current Due ₹10000"));
    }

    @Test
    public void closedOnlinePaymentGreysTheButtonsAndABusYesChargesTheBusFee() {
        MainActivity main = App.signIn();
        App.openChild(main, "Diya Verma");
        StudentFeeFragment2 page = openSession(main, 0, "14", "Pay Current Due ₹9000");
        ListView list = page.getView().findViewById(R.id.studentFeeList);
        View due = App.row(list, "Pay Current Due ₹9000");
        // With online payment closed for the session, the button stays but is disabled, and the
        // row explains why.
        assertFalse(due.findViewById(R.id.paymentBtn).isEnabled());
        assertTrue(App.texts(due).contains("Online payment is closed for this session; please pay at the school office."));
        assertEquals(View.GONE, page.getView().findViewById(R.id.studentFeeDetails).getVisibility());

        // Answering yes to the bus question and confirming adds a debit row, and the page is
        // looked up again because it reloads.
        page.getView().findViewById(R.id.sfacknowYes).performClick();
        confirm();
        page = page(main, "14", "Bus Fee 2024-2025");
        assertEquals("School bus facility availed for 2024-2025.", text(page, R.id.studentFeeDetails));
        assertEquals(View.GONE, page.getView().findViewById(R.id.sfacknow).getVisibility());
        assertTrue(App.texts(App.row(page.getView().findViewById(R.id.studentFeeList), "Bus Fee 2024-2025")).containsAll(Arrays.asList("₹ 9000", "Dr.")));
        // The balance is the earlier due of 9000 plus the 9000 bus fee, that is 18000.
        assertEquals("₹ 18000", text(page, R.id.stufeebalance));
    }

    /** Aarav's fee-with-advance page of the current session, once its pay options have come. */
    static View advancePage(MainActivity main) {
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 220);
        StudentFeeAdFragment[] page = new StudentFeeAdFragment[1];
        App.waitFor(() -> {
            for (Fragment f : App.fragments(main)) {
                if (f instanceof StudentFeeAdFragment && "14".equals(((StudentFeeAdFragment) f).ayId) && f.getView() != null
                        && f.getView().findViewById(R.id.radioCurrentDue) != null) {
                    page[0] = (StudentFeeAdFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0].getView();
    }

    @Test
    public void feeWithAdvanceSendsTheDuePlusTheAdvanceOnce() {
        MainActivity main = App.signIn();
        View footer = advancePage(main);
        // Stripping every non-digit yields the due only if the label holds no other digits; a
        // decimal part, for instance, would be joined onto the number.
        String due = ((TextView) footer.findViewById(R.id.radioCurrentDue)).getText().toString().replaceAll("\\D", "");
        footer.findViewById(R.id.radioAdPay).performClick();
        ((TextView) footer.findViewById(R.id.advancEt)).setText("500");
        int total = Integer.parseInt(due) + 500;
        TextView button = footer.findViewById(R.id.paymentBtn);
        // For example, a due of 10000 plus the 500 advance gives Pay Total Fee (10500/-).
        assertEquals("Pay Total Fee (" + total + "/-)", button.getText().toString());

        button.performClick();
        // Cancelling the first confirmation must start nothing; only the second, confirmed click
        // sends a payment, and the check below looks for the single summed amount.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        button.performClick();
        confirm();
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The message carries the amount with two decimals after the NA field, so a 10000 due
        // would appear as |NA|10500.00|.
        assertTrue(shadowOf(main).peekNextStartedActivity().getStringExtra("msg").contains("|NA|" + total + ".00|"));
        // Without arming a transaction, the payment ends with a bank failure status.
        pay(main, "Invalid Authentication at Bank");
    }

    @Test
    public void anAdvanceTypedAndThenDroppedForTheCurrentDueIsNotPaid() {
        MainActivity main = App.signIn();
        View footer = advancePage(main);
        String due = ((TextView) footer.findViewById(R.id.radioCurrentDue)).getText().toString().replaceAll("\\D", "");
        footer.findViewById(R.id.radioAdPay).performClick();
        ((TextView) footer.findViewById(R.id.advancEt)).setText("500");
        ((TextView) footer.findViewById(R.id.advancEt)).setText("12345678901");
        assertEquals("Pay Total Fee (" + (Integer.parseInt(due) + 500) + "/-)", ((TextView) footer.findViewById(R.id.paymentBtn)).getText().toString());
        // Switching back to the current-due option must drop the typed advance from what is sent.
        footer.findViewById(R.id.radioCurrentDue).performClick();

        footer.findViewById(R.id.paymentBtn).performClick();
        confirm();
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Only the due itself is sent, for example |NA|10000.00| for a 10000 due.
        assertTrue(shadowOf(main).peekNextStartedActivity().getStringExtra("msg").contains("|NA|" + due + ".00|"));
    }

    static View flexi(MainActivity main) {
        Fragment f = App.openTile(main, 22);
        // Returning only once the option group exists lets callers click the option views by id
        // right away.
        App.waitFor(() -> f.getView().findViewById(R.id.rgPayment) != null);
        return f.getView();
    }

    @Test
    public void flexiPayOfTheDueAndAnEditedAdvanceShowsInTheHistory() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        View v = flexi(main);
        assertTrue(App.texts(v).containsAll(Arrays.asList("Quarter 1", "₹15000", "Total Session Fee", "₹60,000.00", "Current Due ₹15000")));
        View q1 = v.findViewById(R.id.relParentView);
        // Tapping the quarter's header expands it, and its fee lines appear inside the header's
        // parent.
        q1.performClick();
        assertTrue(App.texts((View) q1.getParent()).containsAll(Arrays.asList("Tuition Fee Q1 2024-25", "₹12000", "2024-04-15")));

        // The option with id 103 is chosen, after which the button reads 30,000.00.
        v.findViewById(103).performClick();
        TextView button = v.findViewById(R.id.paymentBtn);
        assertEquals("Pay ₹30,000.00", button.getText().toString());
        ((TextView) v.findViewById(R.id.advancEt)).setText("700");
        // An advance of 700 gives 15000 plus 700, shown as 15,700.00.
        assertEquals("Pay ₹15,700.00", button.getText().toString());
        button.performClick();
        confirm();
        PaymentOptions.payNextTransaction();
        pay(main, "Payment Success");

        v.findViewById(R.id.Btnbutton).performClick();
        TransHistoryActivity history = App.started(main, TransHistoryActivity.class);
        App.waitFor(() -> App.texts(history).contains("Total fees paid"));
        List<String> texts = App.texts(history);
        // The history lists the earlier 15000 payment and the new 15700 one, with a total of 15000
        // plus 15700, that is 30,700.00.
        assertTrue(texts.containsAll(Arrays.asList("Online Payment BD0977", "₹15000", "₹15700", "BillDesk | 2024-10-01", "₹30,700.00")));
    }

    @Test
    public void flexiOptionsSetTheAmountAndOneAboveTheOutstandingIsRefused() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        View v = flexi(main);
        TextView button = v.findViewById(R.id.paymentBtn);
        String outstanding = ((TextView) v.findViewById(102)).getText().toString().replaceAll("\\D", "");
        v.findViewById(102).performClick();
        // The pattern groups thousands and keeps two decimals, so an outstanding of 45000 would
        // read Pay ₹45,000.00.
        assertEquals("Pay ₹" + new DecimalFormat("###,###,###.00").format(Integer.parseInt(outstanding)), button.getText().toString());

        v.findViewById(103).performClick();
        ((TextView) v.findViewById(R.id.advancEt)).setText("99999999");
        String shown = button.getText().toString();
        ((TextView) v.findViewById(R.id.advancEt)).setText("12345678901");
        // An advance beyond int's range leaves the amount from the previous entry unchanged.
        assertEquals(shown, button.getText().toString());
        button.performClick();
        // The 99999999 advance exceeds the outstanding, so tapping pay shows a refusal naming the
        // outstanding amount instead of starting a payment.
        assertEquals("You can pay at most ₹" + outstanding + ", the total outstanding.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}

/*
 * Drives the Nutrizone meal screen: daily and monthly booking, paying from the wallet or through
 * the Razorpay checkout, wallet recharge, clearing earlier meal dues, and the token history. Each
 * test opens the screen through open(). It then calls settle() after any tap that sends a request,
 * so no progress dialog is still up at the next step. Payments are completed by calling the
 * activity's onPaymentSuccess or onPaymentError directly, after checkout() has read the options
 * passed to Razorpay's activity. Those amounts are in paise, so ₹980 appears as "98000".
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.razorpay.OpinionatedSoln;
import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.MealTokenActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NutrizoneTest {
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    /**
     * Signs in, opens the child's Nutrizone tile and waits for the wallet balance. Razorpay's debug-time integration
     * check (a spinner, then a version look-up on its servers) is marked as done, so Checkout.open starts its activity.
     */
    private static MainActivity open(String child) {
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
        MainActivity main = App.signIn();
        App.openChild(main, child);
        App.openTile(main, 31);
        // Waits until the balance text starts with "₹ ", the form that wallet() parses.
        App.waitFor(() -> text(main, R.id.txt2).startsWith("₹ "));
        settle();
        return main;
    }

    /** Waits until every request the screen made has been answered (each shows a progress dialog until then). */
    private static void settle() {
        App.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int wallet(MainActivity main) {
        // Drops the two-character "₹ " prefix, so "₹ 400" parses as 400.
        return Integer.parseInt(text(main, R.id.txt2).substring(2));
    }

    /** Ticks the row of the list (meals or months) that shows the name. */
    private static void tick(MainActivity main, int list, String name) {
        ListView l = main.findViewById(list);
        // The list fills only after its reply arrives, so the row is awaited before the tap.
        App.waitFor(() -> App.row(l, name) != null);
        App.row(l, name).performClick();
        settle();
    }

    /** Waits for a shown dialog that shows the text and returns it. */
    private static Dialog dialog(String text) {
        // A one-element array lets the lambda store its find. On each pass the last showing dialog
        // that holds the text wins, and an earlier find is kept if none matches now.
        Dialog[] found = new Dialog[1];
        App.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && App.texts(d.getWindow().getDecorView()).contains(text) ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void confirm(Dialog d) {
        d.findViewById(R.id.confirm_button).performClick();
        // Waiting for the dialog to close means the next lookup sees only the dialogs that follow
        // it.
        App.waitFor(() -> !d.isShowing());
    }

    /** Taps OK on an alert. */
    private static void ok(Dialog d) {
        d.findViewById(android.R.id.button1).performClick();
        App.waitFor(() -> !d.isShowing());
    }

    private static void waitWallet(MainActivity main, int amount) {
        // The whole text is compared, so the wait ends only at the exact balance.
        App.waitFor(() -> text(main, R.id.txt2).equals("₹ " + amount));
    }

    /** The Razorpay options of the checkout the app opened. */
    private static JSONObject checkout(MainActivity main) throws Exception {
        // Peeking leaves the intent in place, and the get below consumes it, so a later checkout()
        // sees only the next one.
        App.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", i.getComponent().getClassName());
        return new JSONObject(i.getStringExtra("OPTIONS"));
    }

    @Test
    public void dailyBookingFromTheWalletBooksThePickedDate() throws Exception {
        MainActivity main = open("Aarav Verma");
        int before = wallet(main);
        // The booking window ends 14 days from today, and picking its second-to-last day leaves
        // two days to book.
        LocalDate last = LocalDate.now().plusDays(14), picked = last.minusDays(1);
        assertEquals(LocalDate.now().plusDays(1).format(SHOW), text(main, R.id.date_text));
        main.findViewById(R.id.date_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the picker's result reaches the date field before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked.format(SHOW), text(main, R.id.date_text));
        tick(main, R.id.listViewMeal, "Lunch");
        // Two days of lunch at ₹35 a day, the daily price the monthly test also uses, give ₹70.
        assertEquals("₹70", text(main, R.id.textViewTotalPrice));
        main.findViewById(R.id.buttonPayment).performClick();
        confirm(dialog("Amount will be deducted from wallet"));
        // The second dialog confirms the range from the picked date to the window's last day, and
        // the amount taken from the wallet.
        confirm(dialog("Meals booked from " + picked.format(SHOW) + " to " + last.format(SHOW) + ". ₹70 has been deducted from the wallet."));
        waitWallet(main, before - 70);
    }

    @Test
    public void dailyBookingAboveTheWalletIsPaidThroughTheCheckout() throws Exception {
        MainActivity main = open("Aarav Verma");
        int before = wallet(main);
        tick(main, R.id.listViewMeal, "Breakfast");
        tick(main, R.id.listViewMeal, "Lunch");
        tick(main, R.id.listViewMeal, "Evening Snacks");
        // From tomorrow to the window's end is 14 days, so three meals at ₹980 come to ₹70 a day.
        // That is more than the wallet holds, so the tap goes straight to the checkout.
        assertEquals("₹980", text(main, R.id.textViewTotalPrice));
        main.findViewById(R.id.buttonPayment).performClick();
        JSONObject options = checkout(main);
        assertEquals("Billabong High Bhopal", options.getString("name"));
        assertEquals("#1565C0", options.getString("theme.color"));
        assertEquals("98000", options.getString("amount"));
        main.onPaymentSuccess("pay_daily_1");
        ok(dialog("Payment of ₹980 received (pay_daily_1)."));
        settle();
        // A payment through the checkout leaves the wallet balance as it was.
        assertEquals(before, wallet(main));
    }

    @Test
    public void monthlyBookingPricesTheTickedMonthAndPaysTheRestAfterTheWallet() throws Exception {
        MainActivity main = open("Aarav Verma");
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        settle();
        YearMonth month = YearMonth.now().plusMonths(1);
        tick(main, R.id.listViewMonth, month.format(DateTimeFormatter.ofPattern("MMMM yyyy")));
        tick(main, R.id.listViewMeal, "Lunch");
        // Lunch costs ₹35 for each day of the month, e.g. 31 × 35 = ₹1085. With checkBox2 ticked
        // the checkout asks only for the part the wallet doesn't cover: with a ₹400 wallet that is
        // (1085 − 400) × 100 = 68500.
        int price = month.lengthOfMonth() * 35;
        assertEquals("₹" + price, text(main, R.id.textViewTotalPrice));
        int wallet = wallet(main);
        main.findViewById(R.id.checkBox2).performClick();
        main.findViewById(R.id.buttonPayment).performClick();
        assertEquals((price - wallet) * 100 + "", checkout(main).getString("amount"));
        // A failed payment hides the date-and-price layout and leaves the wallet untouched.
        main.onPaymentError(0, "Payment cancelled");
        ok(dialog("Payment Failed"));
        App.waitFor(() -> main.findViewById(R.id.layoutDatePrice).getVisibility() == View.GONE);
        assertEquals(wallet, wallet(main));
    }

    @Test
    public void rechargeNeedsAnAmountAndAddsWhatWasPaid() throws Exception {
        MainActivity main = open("Aarav Verma");
        int before = wallet(main);
        // The recharge dialog is opened again for each amount. The empty and zero amounts each
        // bring their own alert, and only 200 reaches the checkout.
        for (String amount : new String[]{"", "0", "200"}) {
            main.findViewById(R.id.buttonRecharge).performClick();
            Dialog d = dialog("Note :The recharge amount is added to the child's wallet; meal bookings and dues can be paid from it.");
            ((EditText) d.findViewById(R.id.editText)).setText(amount);
            d.findViewById(R.id.sendTxt).performClick();
            if (!amount.equals("200")) {
                // An empty amount gets the "greater than zero" message, and "0" gets the "valid
                // amount" one.
                ok(dialog(amount.isEmpty() ? "Wallet recharge amount must be greater than zero." : "Please enter a valid recharge amount."));
            }
        }
        assertEquals("20000", checkout(main).getString("amount"));
        main.onPaymentSuccess("pay_recharge_1");
        ok(dialog("Payment of ₹200 received (pay_recharge_1)."));
        waitWallet(main, before + 200);
    }

    /** Gives Diya unpaid meal dues of 150 + 120 and the wallet balance. */
    private static void dues(int wallet) throws Exception {
        // The record keyed 102 is replaced whole, so any tokens it had before are gone.
        JSONObject d = App.server().data;
        synchronized (d) {
            d.getJSONObject("nutrizone").getJSONObject("students").put("102", new JSONObject().put("wallet", wallet).put("tokens", new JSONArray())
                    .put("dues", new JSONArray("[{\"t_id\": 7001, \"amount\": 150}, {\"t_id\": 7002, \"amount\": 120}]")));
        }
    }

    @Test
    public void duesCoveredByTheWalletArePaidFromItBeforeMealsAreOffered() throws Exception {
        dues(400);
        MainActivity main = open("Diya Verma");
        // Dues of 150 + 120 = ₹270 are announced as soon as the screen opens.
        Dialog d = dialog("Previous meal dues of ₹270 are pending. Please clear them to book meals.");
        // A ₹400 wallet covers the ₹270 dues, so the dialog offers payment from the wallet, and no
        // meals are listed until the dues are paid.
        assertEquals("Pay via wallet", ((TextView) d.findViewById(R.id.confirm_button)).getText().toString());
        assertEquals(0, ((ListView) main.findViewById(R.id.listViewMeal)).getCount());
        confirm(d);
        confirm(dialog("Dues of ₹270 have been paid from the wallet."));
        // 400 − 270 leaves ₹130.
        waitWallet(main, 130);
        App.waitFor(() -> App.row(main.findViewById(R.id.listViewMeal), "Fruit Bowl") != null);
    }

    @Test
    public void duesAboveTheWalletWaitForLaterOrArePaidOnline() throws Exception {
        dues(100);
        MainActivity main = open("Diya Verma");
        String message = "Previous meal dues of ₹270 are pending. Please clear them to book meals.";
        // Cancelling the dues dialog returns to the menu, and opening the tile again asks again.
        dialog(message).findViewById(R.id.cancel_button).performClick();
        App.waitFor(() -> App.shown(main) instanceof MenuFragment);
        App.openTile(main, 31);
        Dialog d = dialog(message);
        // A ₹100 wallet can't cover ₹270, so the dialog offers online payment.
        assertEquals("Pay Now", ((TextView) d.findViewById(R.id.confirm_button)).getText().toString());
        confirm(d);
        // The checkout charges what the wallet leaves unpaid, 270 − 100 = ₹170, or 17000 paise,
        // and the wallet is used up, so the balance ends at 0.
        assertEquals("17000", checkout(main).getString("amount"));
        main.onPaymentSuccess("pay_dues_1");
        ok(dialog("Payment of ₹170 received (pay_dues_1)."));
        waitWallet(main, 0);
    }

    @Test
    public void transactionHistoryListsTheTokensAndATokensMeals() {
        MainActivity main = open("Aarav Verma");
        main.findViewById(R.id.buttonTransactionHistory).performClick();
        assertEquals("k1a7f3c9e2", shadowOf(main).peekNextStartedActivity().getStringExtra("key"));
        MealTokenActivity tokens = App.started(main, MealTokenActivity.class);
        ListView list = tokens.findViewById(R.id.listViewMealToken);
        App.waitFor(() -> list.getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        // The first token row shows its start and end dates, its day count, its price and its
        // meals.
        assertTrue(App.texts(first).containsAll(Arrays.asList("13-01-2025", "15-01-2025", "3", " ₹ 165", "Breakfast, Lunch")));
        list.performItemClick(first, 0, 0);
        // Tapping the token lists its meals one per row: three days of two meals give 6 rows.
        ListView meals = ((AlertDialog) dialog("Meal Transaction")).getListView();
        assertEquals(6, meals.getCount());
        assertTrue(App.texts(App.row(meals, "14-01-2025")).containsAll(Arrays.asList("Breakfast", " ₹ 20")));
    }
}

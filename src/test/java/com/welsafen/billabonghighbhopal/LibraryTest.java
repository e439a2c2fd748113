/*
 * Drives the library screens of the parent app under Robolectric against the demo school server.
 * Each test signs in, picks a child and opens the library tile. It then reads the fines,
 * issued-books and history pages through page(), which waits for a page's reply and turns its rows
 * into lists of texts. history() reaches the payment history from a button on the fines page, so
 * that page has to be loaded first.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.fragment.LibraryFineFragment;
import com.welsafen.billabonghighbhopal.fragment.LibraryInnerFragment;
import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.TransHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** Signs in as the second demo parent (Kabir Singh's). */
    static MainActivity signIn2() {
        LoginActivity login = App.launch();
        App.submitLogin(login, "parent2@example.com", "demo5678");
        // The login screen finishes once sign-in succeeds, and only then is the MainActivity it
        // started looked up.
        App.waitFor(login::isFinishing);
        return App.started(login, MainActivity.class);
    }

    private static MainActivity library(MainActivity main, String child) {
        App.openChild(main, child);
        // Tile 24 must open the fines fragment, or the page lookups below find nothing.
        assertTrue(App.openTile(main, 24) instanceof LibraryFineFragment);
        return main;
    }

    /** The library's page (0 fines, 1 issued, 2 history) once its view is made, wherever its pager keeps it. */
    private static LibraryInnerFragment inner(MainActivity main, int action) {
        for (Fragment f : App.fragments(main)) {
            // The pager can hold several pages, some without a view, so a page counts only when
            // its action argument matches and its view exists.
            if (f instanceof LibraryInnerFragment && f.getArguments().getInt("action") == action && f.getView() != null) {
                return (LibraryInnerFragment) f;
            }
        }
        return null;
    }

    /** The texts of each row of the library page (0 fines, 1 issued, 2 history), once its reply is shown. */
    private static List<List<String>> page(MainActivity main, int action) {
        // Reading starts only once the page has a view and its txtView no longer contains "View ",
        // which this helper takes as the reply being shown.
        App.waitFor(() -> inner(main, action) != null && !App.texts(inner(main, action).getView().findViewById(R.id.txtView)).toString().contains("View "));
        View v = inner(main, action).getView();
        List<List<String>> rows = new ArrayList<>();
        ListView list = v.findViewById(R.id.listView);
        // Each row is built from the adapter with no recycled view, so rows off screen count too,
        // and a hidden list adds none.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            rows.add(App.texts(list.getAdapter().getView(i, null, list)));
        }
        // With no list rows, the page's text view becomes the single row, which is how an empty
        // page reads as one "No record found" row.
        if (rows.isEmpty()) {
            rows.add(App.texts(v.findViewById(R.id.txtView)));
        }
        return rows;
    }

    private static TransHistoryActivity history(MainActivity main) {
        // Waits for the fines page first, because the transaction-history button sits on it.
        page(main, 0);
        inner(main, 0).getView().findViewById(R.id.btnTransHis).performClick();
        TransHistoryActivity t = App.started(main, TransHistoryActivity.class);
        // The history screen either fills llView with payment rows or shows txtNoFound, so either
        // one ends the wait.
        App.waitFor(() -> ((ViewGroup) t.findViewById(R.id.llView)).getChildCount() > 0 || t.findViewById(R.id.txtNoFound).getVisibility() == View.VISIBLE);
        return t;
    }

    @Test
    public void libraryShowsFinesBooksAndFinePayments() {
        MainActivity main = library(App.signIn(), "Aarav Verma");
        // The total is the sum of both fines, ₹20 + ₹1250 = ₹1,270.00, shown with a thousands
        // separator and two decimals.
        assertEquals(Arrays.asList(
                Arrays.asList("Late return: The Jungle Book", "₹20", "Unpaid | 2025-01-20 | 2025-01-25 10:12"),
                Arrays.asList("Damaged cover: Malgudi Days", "₹1250", "Cash | 2024-11-30 | 2024-11-18 12:40"),
                Arrays.asList("Total Fine", "₹1,270.00")), page(main, 0));
        // A missing ISBN or author shows as "- " after its label.
        assertEquals(Arrays.asList(
                Arrays.asList("Wings of Fire", "ISBN Number: 9788173711466", "Author: A. P. J. Abdul Kalam", "Barcode: BHL-00977", "Accession Number: A-2203", "Issued Date: 2025-02-03"),
                Arrays.asList("Panchatantra Tales", "ISBN Number: - ", "Author: - ", "Barcode: BHL-01020", "Accession Number: A-2310", "Issued Date: 2025-02-10")), page(main, 1));
        List<List<String>> returned = page(main, 2);
        assertEquals(2, returned.size());
        assertEquals("The Jungle Book", returned.get(0).get(0));
        assertEquals("Malgudi Days", returned.get(1).get(0));

        TransHistoryActivity t = history(main);
        // The payments of ₹1000 and ₹250 make up the ₹1250 fine on the second book, so the total
        // paid reads ₹1,250.00.
        assertEquals(Arrays.asList("Transaction History", "Fine paid: Malgudi Days", "₹1000", "Cash | 2024-11-29 09:15",
                "Fine paid: Malgudi Days", "₹250", "Online | 2024-12-02 18:03", "Total paid", "₹1,250.00"), App.texts(t));
    }

    @Test
    public void aReceiptOpensOnlyForAPrintableFinePayment() {
        TransHistoryActivity t = history(library(App.signIn(), "Aarav Verma"));
        ViewGroup rows = t.findViewById(R.id.llView);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.print).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.print).getVisibility());
        // A tap on the row without a print icon starts nothing, while the printable row opens its
        // receipt through ACTION_VIEW.
        rows.getChildAt(1).findViewById(R.id.card_view).performClick();
        assertNull(shadowOf(t).getNextStartedActivity());
        rows.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent receipt = shadowOf(t).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        assertEquals("https://app.school.example/receipts/library/7741.pdf", receipt.getDataString());
    }

    @Test
    public void aChildWithoutLibraryRecordsSeesTheServersNoRecordTexts() {
        MainActivity main = library(signIn2(), "Kabir Singh");
        for (int action = 0; action < 3; action++) {
            // All three pages fall back to their text view, which carries the server's no-record
            // text.
            assertEquals(Arrays.asList(Arrays.asList("No record found")), page(main, action));
        }
        TransHistoryActivity t = history(main);
        assertEquals(Arrays.asList("Transaction History", "No transactions found."), App.texts(t));
    }
}

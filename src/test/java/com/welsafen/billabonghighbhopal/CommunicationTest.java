/*
 * Exercises the first child's communication tile (16): the Open and Archive pages, a thread screen
 * with replies, starting a new communication, and search. inbox() signs in and waits until both
 * pages list threads. The helpers then find a page by its fragment's commIDD argument and tap a
 * row through its adapter. App.started picks up the activity each tap starts, and every test
 * begins with a fresh inbox().
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.fragment.CommunicationTabFragment;
import com.welsafen.billabonghighbhopal.util.StartCommDialog;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.MessageNewActivity;
import com.welsafen.billabonghighbhopal.view.SearchCommunicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {
    /**
     * Fixture thread texts, used both to find rows and to tell which page a thread sits on.
     */
    private static final String MATHS = "Could you share the maths worksheet from Monday?", BUS = "Bus route 7 will run 15 minutes late on Friday.",
            FEES = "Please confirm the fee receipt for term 2.", SPORTS = "Sports day is on 14 February; please send the house T-shirt.";

    /** Signs in and opens Aarav's tile 16, waiting for both tabs to list their threads. */
    private static MainActivity inbox() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 16);
        // MATHS is expected on Open and FEES on Archive; waiting for both ensures both page
        // fragments have views and adapters.
        App.waitFor(() -> row(main, 1, MATHS) != null && row(main, 2, FEES) != null);
        return main;
    }

    /** The list of the Open (1) or Archive (2) page. */
    private static ListView list(MainActivity main, int tab) {
        // Only a CommunicationTabFragment with the matching commIDD and a created view counts;
        // null means that page is not built yet.
        for (Fragment f : App.fragments(main)) {
            if (f instanceof CommunicationTabFragment && f.getArguments().getInt("commIDD") == tab && f.getView() != null) {
                return ((CommunicationTabFragment) f)._list;
            }
        }
        return null;
    }

    private static View row(MainActivity main, int tab, String text) {
        // Returns null instead of throwing while the page is missing, so waitFor can poll it.
        return list(main, tab) == null ? null : App.row(list(main, tab), text);
    }

    private static void tap(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter rather than taken from visible children, so rows off
            // screen are found too; performItemClick passes the position so the listener gets the
            // matching item.
            View v = list.getAdapter().getView(i, null, list);
            if (App.texts(v).contains(text)) {
                list.performItemClick(v, i, 0);
                return;
            }
        }
        // Reached only when no row's texts contain the text.
        throw new AssertionError("no row " + text);
    }

    private static MessageNewActivity open(MainActivity main, int tab, String text) {
        tap(list(main, tab), text);
        return App.started(main, MessageNewActivity.class);
    }

    private static StartCommDialog startDialog(MainActivity main) {
        // The start button is taken as the second child of the frame holding the pager, so a
        // change in that layout's child order breaks this helper.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.pagerComm).getParent();
        frame.getChildAt(1).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StartCommDialog && ShadowDialog.getLatestDialog().isShowing());
        return (StartCommDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void inboxListsTheThreadsAndAReplyJoinsTheThread() {
        MainActivity main = inbox();
        assertEquals(Arrays.asList("03-02-2025 11:40 AM", "Meera Verma", "1", MATHS, "Academics"), App.texts(row(main, 1, MATHS)));
        // Each thread is listed on one page only: FEES is archived, MATHS is open.
        assertNull(row(main, 1, FEES));
        assertNull(row(main, 2, MATHS));
        MessageNewActivity thread = open(main, 1, MATHS);
        App.waitFor(() -> App.texts(thread).contains("Yes, it is in today's homework diary."));
        assertEquals(View.VISIBLE, thread.findViewById(R.id.mesFooter).getVisibility());
        thread.messageText.setText("Thank you, we found it.");
        thread.findViewById(R.id.mesSend).performClick();
        App.waitFor(() -> App.row(thread.findViewById(R.id.mesList), "Thank you, we found it.") != null);
        // The input is cleared once the reply is sent.
        assertEquals("", thread.messageText.getText().toString());
    }

    @Test
    public void threadClosedToRepliesShowsWhyAndAnEmptyReplyIsRefused() {
        MainActivity main = inbox();
        MessageNewActivity closed = open(main, 2, FEES);
        App.waitFor(() -> App.texts(closed).contains("The receipt has been issued."));
        assertTrue(App.texts(closed).contains("This communication is closed."));
        // A closed thread shows its reason and hides the reply footer entirely.
        assertEquals(View.GONE, closed.findViewById(R.id.mesFooter).getVisibility());
        MessageNewActivity open = open(main, 1, SPORTS);
        App.waitFor(() -> App.texts(open).contains(SPORTS));
        // A whitespace-only reply counts as empty: the toast appears and the list still holds only
        // the original message, count 1.
        open.messageText.setText("  ");
        open.findViewById(R.id.mesSend).performClick();
        App.waitFor(() -> "Please enter your message.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((ListView) open.findViewById(R.id.mesList)).getCount());
    }

    @Test
    public void startedCommunicationIsListed() {
        MainActivity main = inbox();
        StartCommDialog dialog = startDialog(main);
        Spinner types = dialog.mCommTypeSpin;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < types.getCount(); i++) {
            names.add(App.texts(types.getAdapter().getView(i, null, types)).get(0));
        }
        // Index 0 is a prompt, so setSelection(2) picks Transport, which the new row must then
        // show.
        assertEquals(Arrays.asList("Select Communication Type", "Academics", "Transport", "Fees"), names);
        types.setSelection(2);
        dialog.mEditText.setText("Can Aarav take the bus from Lake View Square next week?");
        dialog.findViewById(R.id.sendTxt).performClick();
        App.waitFor(() -> row(main, 1, "Can Aarav take the bus from Lake View Square next week?") != null);
        assertEquals("Your communication has been sent to the school.", ShadowToast.getTextOfLatestToast());
        assertTrue(App.texts(row(main, 1, "Can Aarav take the bus from Lake View Square next week?")).containsAll(Arrays.asList("Meera Verma", "Transport")));
    }

    @Test
    public void startNeedsATypeAndATextTheServerAccepts() {
        MainActivity main = inbox();
        StartCommDialog dialog = startDialog(main);
        dialog.mEditText.setText("No type chosen");
        dialog.findViewById(R.id.sendTxt).performClick();
        // A missing type is refused at once and the dialog stays open; with a type but empty text
        // the dialog closes and the refusal toast arrives later, hence the wait.
        assertEquals("Please Select CommunicationType", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.mCommTypeSpin.setSelection(1);
        dialog.mEditText.setText("");
        dialog.findViewById(R.id.sendTxt).performClick();
        assertFalse(dialog.isShowing());
        App.waitFor(() -> "Please enter your message.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SearchCommunicationActivity search(MainActivity main) {
        // The search action is looked up on the toolbar's menu and triggered by id, as a tap on it
        // would.
        assertTrue(main.menuSearch.isVisible());
        ((Toolbar) main.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.menu_search, 0);
        return App.started(main, SearchCommunicationActivity.class);
    }

    @Test
    public void searchFindsAThreadAndOpensIt() {
        MainActivity main = inbox();
        SearchCommunicationActivity s = search(main);
        ListView list = s.findViewById(R.id.commList);
        ((EditText) s.findViewById(R.id.edtSearchWord)).setText("ROUTE 7");
        assertEquals(1, list.getCount());
        tap(list, BUS);
        MessageNewActivity thread = App.started(s, MessageNewActivity.class);
        App.waitFor(() -> App.texts(thread).contains(BUS));
        assertTrue(App.texts(thread).contains("Replies are not taken on this notice."));
    }

    @Test
    public void searchFiltersOnlyFromThreeLettersAndSaysWhenNothingMatches() {
        MainActivity main = inbox();
        SearchCommunicationActivity s = search(main);
        ListView list = s.findViewById(R.id.commList);
        EditText word = s.findViewById(R.id.edtSearchWord);
        // Three letters that match nothing show the message and hide the list.
        word.setText("xyz");
        assertTrue(App.texts(s).contains("Search word is not found."));
        assertEquals(View.GONE, list.getVisibility());
        // Two letters do not filter: MATHS and FEES contain no "bu" yet still show, and the
        // not-found message is cleared.
        word.setText("bu");
        assertTrue(App.row(list, MATHS) != null && App.row(list, BUS) != null && App.row(list, FEES) != null);
        assertFalse(App.texts(s).contains("Search word is not found."));
    }
}

/*
 * Tests the screen that tile 10 opens (PTCFragment2) for Aarav. Tab 0 shows remarks grouped by
 * meeting date in an expandable list. Tab 1 lists feedback and has a form whose Add result is read
 * from the latest toast. Each test signs in afresh through openPtc before selecting its tab.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.fragment.PTCFragment2;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PtcTest {

    private static MainActivity openPtc(int tab) {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        // Selecting the tab right after the screen is shown checks that the screen's tab layout
        // already exists.
        assertTrue(App.openTile(main, 10) instanceof PTCFragment2);
        ((TabLayout) main.findViewById(R.id.leaveTabLayout)).getTabAt(tab).select();
        return main;
    }

    /** Taps Add and returns the toast it brings. */
    private static String add(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.feedback_edit)).setText(text);
        // Clears earlier toasts so the wait below ends only on the toast that follows this tap.
        ShadowToast.reset();
        main.findViewById(R.id.feedback_btn_add).performClick();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void remarksAreGroupedByMeetingDate() {
        MainActivity main = openPtc(0);
        ExpandableListView list = main.findViewById(R.id.myptc_listview);
        // The adapter is set only after the remarks arrive from the server.
        App.waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        assertEquals("[12-10-2024]", App.texts(a.getGroupView(0, false, null, list)).toString());
        assertEquals("[18-01-2025]", App.texts(a.getGroupView(1, false, null, list)).toString());
        assertEquals(2, a.getChildrenCount(0));
        // Group 0, child 1: the second remark of the first date, its text followed by the advice.
        assertEquals("[Slow in mental maths, Ten minutes of tables every evening.]", App.texts(a.getChildView(0, 1, true, null, list)).toString());
        assertEquals("[Hesitant to speak in class, Encourage him to read aloud at home.]", App.texts(a.getChildView(1, 0, true, null, list)).toString());
    }

    @Test
    public void feedbackIsListedAndANewOneJoinsTheList() throws Exception {
        MainActivity main = openPtc(1);
        ListView list = main.findViewById(R.id.feedback_listView);
        App.waitFor(() -> App.row(list, "Thank you for the detailed discussion.") != null);
        assertEquals("[Meera Verma, Thank you for the detailed discussion., 12-10-2024 11:30 AM]",
                App.texts(App.row(list, "Thank you for the detailed discussion.")).toString());
        // The spaces around the text are not kept: the new row is found by the trimmed text. The
        // field is also emptied after a success.
        assertEquals("Feedback sent successfully.", add(main, "  Please share the maths worksheet. "));
        assertEquals("", ((EditText) main.findViewById(R.id.feedback_edit)).getText().toString());
        App.waitFor(() -> App.row(list, "Please share the maths worksheet.") != null);
        assertTrue(App.texts(App.row(list, "Please share the maths worksheet.")).contains("Meera Verma"));

        // the server no longer knows this session: the feedback is refused and the typed text stays
        JSONObject parent = App.server().data.getJSONArray("parents").getJSONObject(0);
        String key = parent.getString("api_key");
        synchronized (App.server().data) {
            // A changed api_key makes the server refuse the session; the finally block restores
            // the saved key.
            parent.put("api_key", "revoked");
        }
        try {
            assertEquals("Invalid request.", add(main, "Thanks for the worksheet."));
            // After a refused send the field keeps what was typed.
            assertEquals("Thanks for the worksheet.", ((EditText) main.findViewById(R.id.feedback_edit)).getText().toString());
        } finally {
            synchronized (App.server().data) {
                parent.put("api_key", key);
            }
        }
    }

    @Test
    public void blankFeedbackIsNotSent() {
        MainActivity main = openPtc(1);
        // Input of only spaces is rejected with a toast.
        assertEquals("Kindly insert feedback", add(main, "   "));
    }
}

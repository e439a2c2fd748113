/*
 * Checks a child's notice list: each row's text, sender and date, the highlight on an unread
 * notice, its attachment link, the full-text dialog, and marking it read. Rows are found by title
 * among the list's laid-out children. They are looked up again after a reload, because the list
 * then holds new row views. Marking a notice read changes the shared server data, so the test
 * restores it in a finally block for the tests that follow.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.fragment.NotificationFragment;
import com.welsafen.billabonghighbhopal.util.DisplayNotiDialog;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** The row of the list shown on screen whose text starts with the title. */
    private static View row(ListView list, String title) {
        // Only rows laid out on screen are searched, and noti_text holds the title followed by the
        // body, hence the prefix match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.noti_text)).getText().toString().startsWith(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int colour(View row) {
        // The background must be a plain ColorDrawable, or the cast fails.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void theListShowsEachNoticeAndMarkingOneReadReloadsIt() throws Exception {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        NotificationFragment f = (NotificationFragment) App.openTile(main, 6);
        App.waitFor(() -> row(f._list, "Annual day rehearsal") != null && row(f._list, "Parent-teacher meeting on Saturday") != null);
        View ptm = row(f._list, "Parent-teacher meeting on Saturday"), rehearsal = row(f._list, "Annual day rehearsal");
        // Title and body sit in one text separated by line breaks, which are collapsed to single
        // spaces here.
        assertEquals("Annual day rehearsal Rehearsals for the annual day are on from 3 February after school hours.",
                ((TextView) rehearsal.findViewById(R.id.noti_text)).getText().toString().replaceAll("\\s+", " "));
        // The last two texts of a row are the sender and the date.
        assertEquals(List.of("Ms. Anita Rao", "2025-02-10"), App.texts(ptm).subList(App.texts(ptm).size() - 2, App.texts(ptm).size()));
        // An unread notice gets the #FFF3CD background and a read one gets white. The read notice
        // has neither a mark-as-read button nor an attachment button.
        assertEquals(Color.parseColor("#FFF3CD"), colour(ptm));
        assertEquals(Color.WHITE, colour(rehearsal));
        assertEquals(View.GONE, rehearsal.findViewById(R.id.markAsRead).getVisibility());
        assertEquals(View.GONE, rehearsal.findViewById(R.id.noti_attachment).getVisibility());

        ptm.findViewById(R.id.noti_attachment).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app.school.example/docs/ptm-schedule.pdf", open.getDataString());

        // Robolectric lays every text out on one line, so "see more" stays hidden here: tapped as it would be when shown.
        ptm.findViewById(R.id.seeMore).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof DisplayNotiDialog && more.isShowing());
        // The dialog shows the sender, the date, then the title and the full body joined by
        // "\r\n".
        assertEquals(List.of("Ms. Anita Rao", "2025-02-10", "Parent-teacher meeting on Saturday\r\nThe parent-teacher meeting for classes I to V will be held"
                + " on Saturday from 9 am to 12 noon in the classrooms. Please bring the report card received last term and meet the class teacher and the"
                + " subject teachers at the given times."), App.texts(more.getWindow().getDecorView()));
        more.findViewById(R.id.close).performClick();
        assertFalse(more.isShowing());

        SchoolServer server = App.server();
        try {
            ptm.findViewById(R.id.markAsRead).performClick();
            // Marking read reloads the list, so the row is fetched again on every check until the
            // toast shows and the row has turned white.
            App.waitFor(() -> "Notification marked as read.".equals(ShadowToast.getTextOfLatestToast()) && row(f._list, "Parent-teacher meeting on Saturday") != null
                    && colour(row(f._list, "Parent-teacher meeting on Saturday")) == Color.WHITE);
            assertEquals(View.GONE, row(f._list, "Parent-teacher meeting on Saturday").findViewById(R.id.markAsRead).getVisibility());
            // The marked notice is the first entry of the server's notifications array.
            assertTrue(server.data.getJSONArray("notifications").getJSONObject(0).getBoolean("read"));
        } finally {
            // Resetting under the data's lock leaves the notice unread for other tests, even when
            // an assertion above has failed.
            synchronized (server.data) {
                server.data.getJSONArray("notifications").getJSONObject(0).put("read", false);
            }
        }
    }
}

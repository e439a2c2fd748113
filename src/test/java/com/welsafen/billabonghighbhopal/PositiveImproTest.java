/*
 * Checks the report button on tile 25 for a child. With a report file on the server, the button
 * opens it through a view intent. With an empty file entry, it starts nothing and shows a "No
 * attachment found." alert. The second test edits the shared server data under its lock and
 * restores the entry in a finally block, so later tests find the file even when an assertion
 * fails.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PositiveImproTest {

    private static View reportButton(MainActivity main) {
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 25);
        // The button shows from the start: wait for the reply, which closes the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog right after the tile opens must be the loading dialog, or the wait
        // below would watch the wrong one.
        assertTrue(loading instanceof ProgressDialog);
        App.waitFor(() -> !loading.isShowing());
        return main.findViewById(R.id.btnSubmit);
    }

    @Test
    public void theReportButtonOpensTheReport() {
        MainActivity main = App.signIn();
        reportButton(main).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app.school.example/reports/101/pia.pdf", open.getDataString());
    }

    @Test
    public void aReportWithoutAFileShowsNoAttachmentFound() throws Exception {
        SchoolServer server = App.server();
        synchronized (server.data) {
            server.data.getJSONObject("pia_reports").put("101", "");
        }
        try {
            MainActivity main = App.signIn();
            reportButton(main).performClick();
            // The tap starts no activity and leaves an alert with the message instead.
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals("No attachment found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            synchronized (server.data) {
                server.data.getJSONObject("pia_reports").put("101", "https://app.school.example/reports/101/pia.pdf");
            }
        }
    }
}

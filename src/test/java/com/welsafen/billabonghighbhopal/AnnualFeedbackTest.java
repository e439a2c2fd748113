/*
 * Checks that annual feedback, tile 33 of Aarav Verma's menu, can be given only once per session.
 * An empty submit raises an alert, a filled one hides the form and shows a thank-you in msg2, and
 * reopening the tile shows only the already-given message with the button hidden. The visibility
 * of reason, msg2 and btn_applyleave tells which state the screen is in.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.fragment.AnnualFeedbackFragment;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AnnualFeedbackTest {

    private static String message(MainActivity main) {
        return ((TextView) main.findViewById(R.id.msg2)).getText().toString();
    }

    @Test
    public void feedbackIsGivenOnceASession() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        assertTrue(App.openTile(main, 33) instanceof AnnualFeedbackFragment);
        // The form shows only after the screen's data arrives; a hidden msg2 means no feedback has
        // been given yet.
        App.waitFor(() -> main.findViewById(R.id.reason).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.msg2).getVisibility());

        main.findViewById(R.id.btn_applyleave).performClick();
        // An empty reason is caught locally, so the alert exists right after the click.
        assertEquals("Kindly enter feedback.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) main.findViewById(R.id.reason)).setText("Great year, thank you teachers.");
        main.findViewById(R.id.btn_applyleave).performClick();
        App.waitFor(() -> main.findViewById(R.id.msg2).getVisibility() == View.VISIBLE);
        assertEquals("Thank you, your annual feedback has been submitted.", message(main));
        assertEquals(View.GONE, main.findViewById(R.id.reason).getVisibility());

        // Back returns to the child's menu; its list must repopulate before the tile can be tapped
        // again.
        main.onBackPressed();
        App.waitFor(() -> main.findViewById(R.id.menu_listView2) != null && ((AdapterView<?>) main.findViewById(R.id.menu_listView2)).getCount() > 0);
        App.openTile(main, 33);
        App.waitFor(() -> main.findViewById(R.id.msg2).getVisibility() == View.VISIBLE);
        // The server kept the first submission, so this visit stops at the message and offers no
        // submit button.
        assertEquals("Annual feedback for this session has already been given.", message(main));
        assertEquals(View.GONE, main.findViewById(R.id.btn_applyleave).getVisibility());
    }
}

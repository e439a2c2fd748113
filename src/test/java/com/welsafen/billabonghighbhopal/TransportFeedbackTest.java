/*
 * Tests the transport feedback form. open() signs in and starts FeedbackActivity with the child's
 * id 101 in "id_no". send() fills in the subject and text, clears earlier toasts, presses submit
 * and returns the toast that follows. A sent form closes the screen and adds a record to the
 * server's "transport_feedback" array, while an empty subject or text only shows a toast and keeps
 * the screen open.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.view.FeedbackActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransportFeedbackTest {

    /** Signs in and opens the feedback form as the bus map's button does for the child. */
    private static FeedbackActivity open() {
        MainActivity main = App.signIn();
        Intent intent = new Intent(main, FeedbackActivity.class);
        intent.putExtra("id_no", 101);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private static String send(FeedbackActivity f, String subject, String text) {
        ((TextView) f.findViewById(R.id.subjectTxt)).setText(subject);
        ((TextView) f.findViewById(R.id.feedbackTxt)).setText(text);
        // Clearing the toasts first makes the wait below see the toast from this submit, not an
        // older one.
        ShadowToast.reset();
        f.findViewById(R.id.fbSubmit).performClick();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        FeedbackActivity f = open();
        // The subject is sent as " Late bus " and stored as "Late bus", so the form trims it.
        assertEquals("Thank you, your feedback has been sent to the transport desk.", send(f, " Late bus ", "The bus came 20 minutes late today."));
        assertTrue(f.isFinishing());
        // The new record is the last element of the array. It holds parent 1 and student 101 along
        // with the trimmed subject and the text.
        JSONArray sent = App.server().data.getJSONArray("transport_feedback");
        JSONObject last = sent.getJSONObject(sent.length() - 1);
        assertEquals("1 101 Late bus: The bus came 20 minutes late today.",
                last.get("parent_id") + " " + last.get("student_id") + " " + last.get("feedback_subject") + ": " + last.get("feedback_content"));
    }

    @Test
    public void subjectAndTextAreRequired() {
        FeedbackActivity f = open();
        // A subject of only spaces counts as empty, and so does a text of one space.
        assertEquals("Please enter subject", send(f, "  ", "The bus came late."));
        assertEquals("Please enter feedback", send(f, "Late bus", " "));
        assertFalse(f.isFinishing());
    }
}

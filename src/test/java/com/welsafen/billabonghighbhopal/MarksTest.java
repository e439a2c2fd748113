/*
 * Checks the marks tile for two demo children. The first child's report files are listed with an
 * icon chosen by file type, and a tap opens a file through a view intent. The second child has no
 * files and sees a no-data panel instead.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarksTest {

    private static int icon(ImageView v) {
        // Robolectric records the resource a drawable was created from, which lets the tests
        // compare an ImageView's icon with a drawable id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theReportFilesShowAndATapOpensOne() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 11);
        ListView list = main.findViewById(R.id.circular_listView);
        // The list is read only after it has an adapter, since a list without one has no rows to
        // count.
        App.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        View term = App.row(list, "Term 1 Report Card");
        assertEquals(R.drawable.pdf961, icon(term.findViewById(R.id.circularImageFile)));
        assertEquals(R.drawable.xls961, icon(App.row(list, "Unit Test 2 Marks").findViewById(R.id.circularImageFile)));

        term.findViewById(R.id.circularLinearLayout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app.school.example/reports/101/term1.pdf", open.getDataString());
    }

    @Test
    public void aChildWithoutReportsSeesTheMarksPanel() {
        MainActivity main = App.signIn();
        App.openChild(main, "Diya Verma");
        App.openTile(main, 11);
        App.waitFor(() -> main.findViewById(R.id.circular_nodata).isShown());
        // Once the no-data panel shows, the data panel must be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.circular_showdata).getVisibility());
        assertEquals(R.drawable.marks480, icon(main.findViewById(R.id.circularNoDataImg)));
    }
}

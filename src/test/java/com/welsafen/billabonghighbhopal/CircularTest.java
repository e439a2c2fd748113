/*
 * Opens the tiles that list documents (3, 4 and 5) for the first child and checks the rows, the
 * icon for each file type, the intent a tap starts, and the panel shown when there are none.
 * open() waits until either the list has an adapter or the no-data panel shows, so each test reads
 * a screen whose request has been answered.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircularTest {

    /**
     * Resource id the row's file icon was created from; pdf and docx files get different
     * drawables.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.circularImageFile)).getDrawable()).getCreatedFromResId();
    }

    private static ListView open(MainActivity main, int tile) {
        App.openChild(main, "Aarav Verma");
        View screen = App.openTile(main, tile).getView();
        ListView list = screen.findViewById(R.id.circular_listView);
        // Either outcome ends the wait: an adapter when documents exist, the circular_nodata panel
        // when there are none, as for tile 5.
        App.waitFor(() -> list.getAdapter() != null || screen.findViewById(R.id.circular_nodata).isShown());
        return list;
    }

    @Test
    public void theClassCircularsShowAndATapOpensTheDocument() {
        MainActivity main = App.signIn();
        ListView list = open(main, 3);
        assertEquals(2, list.getCount());
        View winter = App.row(list, "Winter uniform from Monday");
        assertEquals(List.of("Winter uniform from Monday", "10-02-2025"), App.texts(winter));
        assertEquals(R.drawable.pdf961, icon(winter));
        assertEquals(R.drawable.docx961, icon(App.row(list, "Annual day participation form")));
        assertNull(App.row(list, "Bus route changes"));

        // The click is on the row's inner layout, which carries the listener, not on the list
        // item.
        winter.findViewById(R.id.circularLinearLayout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The document URL is wrapped in the scheme shown and opened with ACTION_VIEW rather than
        // loaded inside the app.
        assertEquals("googlechrome://navigate?url=https://app.school.example/docs/circular-winter-uniform.pdf", open.getDataString());
    }

    @Test
    public void theManualListsItsOwnDocuments() {
        MainActivity main = App.signIn();
        ListView list = open(main, 4);
        assertEquals(1, list.getCount());
        assertEquals(R.drawable.pdf961, icon(App.row(list, "Parents' handbook 2024-25")));
    }

    @Test
    public void noCouncilDocumentsForTheClassShowTheCouncilPanel() {
        MainActivity main = App.signIn();
        open(main, 5);
        assertTrue(main.findViewById(R.id.circular_nodata).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.circular_showdata).getVisibility());
        // With no documents, tile 5 hides the data view and shows the council image in its place.
        assertEquals(R.drawable.council480, shadowOf(((ImageView) main.findViewById(R.id.circularNoDataImg)).getDrawable()).getCreatedFromResId());
    }
}

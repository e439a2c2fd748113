/*
 * Tests the QR tile for a child. It opens the child through the "view more" text of its row in the
 * welcome list, waits for the MenuFragment and its tiles, then opens tile 96. That starts
 * GenerateQrCodeActivity, and the test decodes the QR image with TicketsTest.qr.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.view.GenerateQrCodeActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentQrTest {

    @Test
    public void theQrTileShowsTheChildsIdScholarNoAndValidity() {
        MainActivity main = App.signIn();
        AdapterView<?> kids = main.findViewById(R.id.welcome_listview);
        App.waitFor(() -> App.row(kids, "Aarav Verma") != null);
        App.row(kids, "Aarav Verma").findViewById(R.id.viewmoreTxt).performClick();
        // Waits for both the menu fragment and a non-empty tile list, since opening a tile before
        // the list is filled would find nothing.
        App.waitFor(() -> App.shown(main) instanceof MenuFragment && ((AdapterView<?>) main.findViewById(R.id.menu_listView2)).getCount() > 0);
        App.openTile(main, 96);

        GenerateQrCodeActivity qr = App.started(main, GenerateQrCodeActivity.class);
        assertEquals("Aarav Verma", ((TextView) qr.findViewById(R.id.studentName)).getText().toString());
        // Compares the exact decoded string, so key order and spacing in the JSON must match as
        // well as the values.
        assertEquals("{\"id\":101,\"sch_no\":\"BH1024\",\"vd\":\"2025-03-31\"}", TicketsTest.qr(qr.findViewById(R.id.qrCode)));
    }
}

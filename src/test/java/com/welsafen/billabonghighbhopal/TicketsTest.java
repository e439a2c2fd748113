package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welsafen.billabonghighbhopal.fragment.TicketFragment;
import com.welsafen.billabonghighbhopal.util.TicketQrCodeDialog;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /** The text of the QR code the image shows. */
    static String qr(ImageView image) {
        // Assumes the image holds a BitmapDrawable, so any other drawable fails with a
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One ARGB int per pixel, read row by row with the bitmap width as the stride, which is
        // the layout RGBLuminanceSource expects.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // Any decode failure, such as no QR code found, is turned into an AssertionError. The
            // test then fails with the cause and callers need no throws clause.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the event from the tile's list and waits for its ticket price. */
    static TicketFragment open(MainActivity main, String event, String total) {
        // listView is null until the events fragment is shown, so it is checked before its rows
        // are searched.
        App.waitFor(() -> main.findViewById(R.id.listView) != null && App.row(main.findViewById(R.id.listView), event) != null);
        ListView events = main.findViewById(R.id.listView);
        // Builds each row afresh with getView so its texts can be read, and clicks every position
        // whose texts contain the event name.
        for (int i = 0; i < events.getCount(); i++) {
            if (App.texts(events.getAdapter().getView(i, null, events)).contains(event)) {
                // Passes a null view and id 0, so the click relies only on the position.
                events.performItemClick(null, i, 0);
            }
        }
        // Waiting for the total also makes sure the ticket price has loaded, not just that the
        // fragment is shown.
        App.waitFor(() -> App.shown(main) instanceof TicketFragment && App.texts(main).contains(total));
        return (TicketFragment) App.shown(main);
    }

    static void tap(TicketFragment f, int id, int times) {
        for (int i = 0; i < times; i++) {
            f.getView().findViewById(id).performClick();
        }
    }

    @Test
    public void buyTicketsAndTheListShowsThem() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 35);
        App.waitFor(() -> App.texts(main).contains("Online Events"));
        assertTrue(App.texts(main).contains("Annual Day 2024"));
        assertFalse(App.texts(main).contains("Spring Concert 2024"));
        TicketFragment f = open(main, "Winter Carnival", "Total : ₹100");
        tap(f, R.id.qtyPlus, 1);
        // Worked numbers: the event opens at ₹100, and one plus gives quantity 2 and ₹200, so the
        // quantity starts at 1 and each ticket costs ₹100.
        assertTrue(App.texts(main).containsAll(Arrays.asList("2", "Total : ₹200")));
        tap(f, R.id.buyButton, 1);
        PaymentOptions.payNextTransaction();
        FeesTest.pay(main, "Payment Success");

        // Goes back to the events list so the event can be reopened and the new tickets listed.
        main.onBackPressed();
        ListView tickets = open(main, "Winter Carnival", "Total : ₹100").getView().findViewById(R.id.listView);
        // Two tickets are expected because quantity 2 was bought.
        App.waitFor(() -> tickets.getCount() == 2);
        assertNotNull(App.row(tickets, "Winter Carnival | TK4 | Valid on 2025-01-11"));
    }

    @Test
    public void quantityStaysWithinTheLimitAndTicketsShowTheirQrOrAreConsumed() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 35);
        TicketFragment f = open(main, "Annual Day 2024", "Total : ₹250");
        tap(f, R.id.qtyPlus, 3);
        // Three pluses from 1 at ₹250 each stop at ₹500, quantity 2, so the extra presses are
        // ignored at the limit.
        assertTrue(App.texts(main).contains("Total : ₹500"));
        tap(f, R.id.qtyMinus, 3);
        // Three minuses bring it to ₹0, quantity 0, but no lower.
        assertTrue(App.texts(main).contains("Total : ₹0"));
        tap(f, R.id.buyButton, 1);
        EventsTest.alert("Please buy atleast one ticket.");

        ListView tickets = f.getView().findViewById(R.id.listView);
        // Position 0 is a consumed ticket and position 1 a valid one.
        tickets.performItemClick(null, 0, 0);
        EventsTest.alert("Ticket already consumed.");
        tickets.performItemClick(null, 1, 0);
        // Waits until the dialog's progress view is gone, since the QR image is only set once
        // loading ends.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TicketQrCodeDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_progress).getVisibility() == View.GONE);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Annual Day 2024 - TK2", ((TextView) d.findViewById(R.id.title_text)).getText().toString());
        // The decoded text is pipe-separated.
        assertEquals("BHIS|TK2|TE1|101", qr(d.findViewById(R.id.qrcode_imageView)));
    }
}

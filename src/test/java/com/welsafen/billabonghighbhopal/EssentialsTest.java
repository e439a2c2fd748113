/*
 * Covers the school essentials screen of a child's menu: the collection details and QR code, the
 * download button, and adding another person who may collect through AddOtherParentActivity. The
 * essentials helper returns the ActivityController because the add-person flow needs MainActivity
 * paused and stopped while the other activity runs, then restarted to show the new person. submit
 * plays out the photo capture and name entry, and answer fetches the result dialog. The third test
 * uses a second account whose child's essentials have already been collected.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsafen.billabonghighbhopal.fragment.SchoolEssentailFragment;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.AddOtherParentActivity;
import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EssentialsTest {

    /** Signs in and opens the child's School Essentials tile; the MainActivity's controller is kept to pause and resume it. */
    private static ActivityController<MainActivity> essentials(String email, String password, String child) {
        LoginActivity login = App.launch();
        App.submitLogin(login, email, password);
        App.waitFor(login::isFinishing);
        // The activity started by the finished login is built through a controller, unlike
        // App.signIn, so the test keeps control of MainActivity's lifecycle.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        MainActivity main = c.get();
        App.openChild(main, child);
        assertTrue(App.openTile(main, 19) instanceof SchoolEssentailFragment);
        // The wait covers both the layout becoming visible and a row starting with the child's
        // name, so the helper returns only once that child's details are on screen.
        App.waitFor(() -> main.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE
                && shown(main).stream().anyMatch(t -> t.startsWith(child)));
        return c;
    }

    private static List<String> shown(MainActivity main) {
        return App.texts(main.findViewById(R.id.linearLayout));
    }

    /** Takes a photo if asked (the test answers as the camera app would), types the name and taps Submit. */
    private static void submit(AddOtherParentActivity a, boolean photo, String name) {
        if (photo) {
            // Granting the camera permission first makes the tap go straight to the capture intent
            // rather than a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            a.findViewById(R.id.imageView).performClick();
            Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The result carries a small bitmap under the data extra, which is the form in which a
            // capture intent returns a thumbnail when no output file is given.
            shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
            // Idling four seconds of main-looper time lets any delayed work that follows the photo
            // run before the name is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        }
        ((EditText) a.findViewById(R.id.edtName)).setText(name);
        a.findViewById(R.id.btnSubmit).performClick();
    }

    private static CustomDialog answer() {
        // The latest dialog must be a CustomDialog and showing; any other kind of dialog leaves
        // the wait running.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void essentialsShowTheCollectionAndAnAddedPersonAppears() {
        ActivityController<MainActivity> c = essentials(App.EMAIL, App.PASSWORD, "Aarav Verma");
        MainActivity main = c.get();
        List<String> texts = shown(main);
        // The first nine texts are label and value pairs in layout order followed by the download
        // button, so their order matters as well as their content.
        assertEquals(List.of("Name", "Aarav Verma (V-A)", "Status", "Ready for collection", "Collection\nDate Time", "28-03-2025 09:00 AM",
                "Room No", "B-12", "Download"), texts.subList(0, 9));
        assertTrue(texts.containsAll(List.of("Other Person Details", "Sunita Sharma", "Approved")));
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        // The QR bitmap is expected to be 500 pixels wide.
        assertEquals(500, qr.getWidth());
        main.findViewById(R.id.Btnbutton).performClick();
        assertEquals("https://app.school.example/essentials/101-kit-list.pdf", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.btnAddPerson).performClick();
        // MainActivity is paused and stopped by hand, as happens when another activity covers it;
        // the restart and resume below are what must bring the new person into the list.
        c.pause().stop();
        AddOtherParentActivity a = App.started(main, AddOtherParentActivity.class);
        // The name is padded with spaces, and the dialog quotes it trimmed.
        submit(a, true, " Imran Khan ");
        CustomDialog d = answer();
        assertTrue(App.texts(d.getWindow().getDecorView()).contains("Request sent. Imran Khan can collect once the school approves."));
        d.findViewById(R.id.confirm_button).performClick();
        // Confirming a sent request closes the add-person activity.
        assertTrue(a.isFinishing());
        c.restart().resume();
        App.waitFor(() -> shown(main).contains("Imran Khan"));
        // The status is read as the text right after the name, which relies on each person's name
        // and status being adjacent in the layout.
        assertEquals("Pending approval", shown(main).get(shown(main).indexOf("Imran Khan") + 1));
    }

    @Test
    public void addingAPersonNeedsAPhotoThenANameAndANewName() {
        MainActivity main = essentials(App.EMAIL, App.PASSWORD, "Aarav Verma").get();
        main.findViewById(R.id.btnAddPerson).performClick();
        AddOtherParentActivity a = App.started(main, AddOtherParentActivity.class);
        // Validation runs in order: with no photo, the name is not yet checked, and once a photo
        // is taken, a blank name is refused.
        submit(a, false, "Imran Khan");
        assertEquals("Kindly click image", ShadowToast.getTextOfLatestToast());
        submit(a, true, "  ");
        assertEquals("Kindly enter name", ShadowToast.getTextOfLatestToast());
        // This name differs only in case from a person already listed, and the request is still
        // refused as a duplicate; after confirming, the activity stays open.
        submit(a, false, "sunita sharma");
        CustomDialog d = answer();
        assertTrue(App.texts(d.getWindow().getDecorView()).contains("sunita sharma is already allowed to collect."));
        d.findViewById(R.id.confirm_button).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void collectedEssentialsShowWhoCollectedAndNoPdf() {
        MainActivity main = essentials("parent2@example.com", "demo5678", "Kabir Singh").get();
        assertTrue(shown(main).containsAll(List.of("Status", "Collected", "Collected by", "Rohan Singh\n(27-03-2025 10:40 AM)")));
        // Once the essentials are collected, the add-person button is hidden and the download
        // button brings an alert instead of opening a document.
        assertEquals(View.GONE, main.findViewById(R.id.btnAddPerson).getVisibility());
        main.findViewById(R.id.Btnbutton).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No data Found", shadowOf(alert).getMessage().toString());
    }
}

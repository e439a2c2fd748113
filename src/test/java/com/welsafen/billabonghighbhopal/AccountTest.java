/*
 * Drives the account flows end to end through App's helpers: signing in, rejected credentials, the
 * forgot-password dialog, changing the password and logging out, all against the SchoolServer that
 * App.server starts. Each test starts from App.launch or App.signIn, clicks real views, then waits
 * on toasts, finishing activities or server state, because replies arrive on other threads. The
 * forgot and changePassword helpers fill a form, click its button and idle the main looper so the
 * click handler runs. The change-password test edits the server's stored data, so its finally
 * block writes the old password back.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.welsafen.billabonghighbhopal.fragment.ChangePasswordFragment;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.ForgotPassDialog;
import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void signInStoresTheUserAndShowsTheChildren() throws Exception {
        // signIn returns once LoginActivity finishes, but the children's names appear only after a
        // later request, hence the wait.
        MainActivity main = App.signIn();
        App.waitFor(() -> App.texts(main).containsAll(Arrays.asList("Aarav Verma", "Diya Verma")));
        User u = main.getUserObject();
        assertEquals(1, u.getUid());
        assertEquals("k1a7f3c9e2", u.getApi_key());
        assertTrue(u.getTokenId() > 0);
        // Index 1 is the second child; joining id, name, class, section and session into one
        // string shows every field at once when any of them differs.
        Kid k = u.getKidList().get(1);
        assertEquals(102 + " Diya Verma II B 2024-2025", k.getId() + " " + k.getName() + " " + k.getClassName() + " " + k.getSectionName() + " " + k.getSessionName());
        // The previousSession setting holds a JSON string; with the empty default, the JSONObject
        // constructor throws, so the test also fails if the setting was never stored.
        assertEquals(91, new JSONObject(main.getSetting("previousSession", "")).getJSONArray("previous_sessions").getJSONObject(0).getInt("id"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsThePassword() {
        LoginActivity login = App.launch();
        // The failure arrives as a toast from the server's reply, so the toast text is polled
        // rather than read at once.
        App.submitLogin(login, App.EMAIL, "wrong");
        App.waitFor(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(App.EMAIL, ((EditText) login.findViewById(R.id.login_userid)).getText().toString());
        // After a rejection the typed id stays, the password is emptied and the login screen stays
        // open.
        assertEquals("", ((EditText) login.findViewById(R.id.login_pass)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void userIdThatIsNotAnEmailIsFlagged() {
        LoginActivity login = App.launch();
        // "parent1" is not an email, so the form rejects it on the click itself and the checks
        // below need no waiting.
        App.submitLogin(login, "parent1", App.PASSWORD);
        EditText user = login.findViewById(R.id.login_userid);
        assertEquals(login.getString(R.string.err_msg_email), String.valueOf(user.getError()));
        // The rejected id is also cleared, while the valid password carries no error.
        assertEquals("", user.getText().toString());
        assertNull(((EditText) login.findViewById(R.id.login_pass)).getError());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        LoginActivity login = App.launch();
        ForgotPassDialog dialog = forgot(login, App.EMAIL);
        App.waitFor(() -> "A password reset link has been sent to parent1@example.com.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgotPasswordWithEmptyIdOnlyAsks() {
        // A lone space counts as an empty id, so the dialog only shows its prompt and closes; the
        // toast is already there once forgot returns.
        ForgotPassDialog dialog = forgot(App.launch(), " ");
        assertEquals("Please enter user id", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changePasswordSendsBackToLoginWhereTheNewOneWorks() throws Exception {
        LoginActivity login = App.launch();
        // parent2 is the second entry of the server's parents array, the one the finally block
        // restores.
        App.submitLogin(login, "parent2@example.com", "demo5678");
        App.waitFor(login::isFinishing);
        MainActivity main = App.started(login, MainActivity.class);
        try {
            // This parent has a single child, so exactly one child row sits between the session
            // row and the account rows.
            assertEquals(Arrays.asList("Home", "Current Session", "Kabir Singh", "Change Password", "Logout"), App.drawerRows(main));
            changePassword(main, "demo5678", "fresh5678", "fresh5678");
            // A successful change finishes MainActivity, clears its user and starts LoginActivity,
            // which the next lines pick up.
            App.waitFor(main::isFinishing);
            assertEquals("Please login again", ShadowToast.getTextOfLatestToast());
            assertNull(main.getUserObject());
            LoginActivity again = App.started(main, LoginActivity.class);
            App.submitLogin(again, "parent2@example.com", "fresh5678");
            App.waitFor(again::isFinishing);
        } finally {
            SchoolServer server = App.server();
            // The server answers on other threads, so its data is changed only while holding the
            // lock on it.
            synchronized (server.data) {
                server.data.getJSONArray("parents").getJSONObject(1).put("password", "demo5678");
            }
        }
    }

    @Test
    public void changePasswordRejectsMismatchAndWrongOldPassword() {
        MainActivity main = App.signIn();
        // Differing new passwords are caught before any request, so the toast can be read right
        // away; the second call has matching ones, reaches the server and waits for its rejection
        // of the old password.
        changePassword(main, "wrong", "fresh1234", "fresh4321");
        assertEquals("Password does not match the confirm password.", ShadowToast.getTextOfLatestToast());
        changePassword(main, "wrong", "fresh1234", "fresh1234");
        App.waitFor(() -> "Old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        MainActivity main = App.signIn();
        // The token is read before logging out because getUserObject returns null afterwards.
        int token = main.getUserObject().getTokenId();
        App.drawer(main, "Logout");
        assertEquals("Do you really want to Logout?", App.dialog());
        App.confirm(true);
        App.waitFor(main::isFinishing);
        assertNull(main.getUserObject());
        SchoolServer server = App.server();
        synchronized (server.data) {
            // Sessions are keyed by the token id as a string, so token + "" builds the key that
            // must be gone.
            assertFalse(server.data.getJSONArray("parents").getJSONObject(0).getJSONObject("sessions").has(token + ""));
        }
        LoginActivity login = App.started(main, LoginActivity.class);
        // The login form is shown again on the LoginActivity that logout started.
        assertTrue(login.findViewById(R.id.login_userid).isShown());
    }

    /**
     * Clicks the link, idles so the dialog is shown, types the id, taps send and idles again so
     * the send handler runs; the dialog is returned so callers can check it closed.
     */
    private static ForgotPassDialog forgot(LoginActivity login, String id) {
        login.findViewById(R.id.forgotPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ForgotPassDialog dialog = (ForgotPassDialog) ShadowDialog.getLatestDialog();
        dialog.mEditText.setText(id);
        dialog.findViewById(R.id.sendTxt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Opens Change Password from the drawer (unless shown) and submits the form. */
    private static void changePassword(MainActivity main, String old, String pass, String retype) {
        // After a rejected attempt the form is still shown, so the drawer is skipped and the same
        // fields are filled again.
        if (!(App.shown(main) instanceof ChangePasswordFragment)) {
            App.drawer(main, "Change Password");
        }
        ChangePasswordFragment f = (ChangePasswordFragment) App.shown(main);
        f.cpoldpass.setText(old);
        f.cpnewpass.setText(pass);
        f.cprenewpass.setText(retype);
        main.findViewById(R.id.cpSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

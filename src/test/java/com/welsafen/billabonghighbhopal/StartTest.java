/*
 * Tests the launch path and the session state kept in SharedPreferences. Without a session the
 * login form shows. A stored session opens MainActivity after the splash delay. When the stored
 * flags disagree, the app falls back to login. The push token is sent at sign-in, and push
 * messages show as toasts. The server's version rules can force an update or a logout:
 * withVersions swaps them in while holding the data's lock and restores them afterwards.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import schoolserver.PushServer;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutSessionTheLoginFormShows() {
        LoginActivity login = App.launch();
        List<String> shown = App.texts(login);
        assertTrue(shown.toString(), shown.contains("LOG IN"));
        assertTrue(login.findViewById(R.id.login_userid).isShown());
        assertTrue(login.findViewById(R.id.login_pass).isShown());
        assertTrue(login.findViewById(R.id.forgotPassword).isShown());
    }

    @Test
    public void storedSessionOpensTheChildrenWithoutLogin() {
        // Signing in once leaves a stored session for the launches below.
        App.signIn();
        LoginActivity left = App.launch();
        left.onBackPressed();
        App.destroy(left);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Back and destroy on the splash cancel the delayed start, so nothing starts even after 2
        // s of looper time.
        assertNull("Back on the splash opens nothing", shadowOf(left).getNextStartedActivity());

        LoginActivity login = App.launch();
        // The splash container is not shown at this point. After 2 s of looper time the login
        // screen finishes and starts MainActivity.
        assertFalse(login.findViewById(R.id.splash_container).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(login.isFinishing());
        MainActivity main = App.started(login, MainActivity.class);
        App.waitFor(() -> App.texts(main).contains("Diya Verma"));
    }

    @Test
    public void sessionFlagWithoutStoredUserFallsBackToLogin() {
        // Sets the session flag with no user stored, so the app has a flag but nothing to restore.
        prefs("billabong").edit().putBoolean("checkSession28May20191428", true).commit();
        LoginActivity login = App.launch();
        assertEquals("Kindly Login Again 2", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_userid).isShown());
        // The fallback also removes the flag from "billabong".
        assertFalse(prefs("billabong").contains("checkSession28May20191428"));
    }

    @Test
    public void firstStartAfterUpgradeForcesOneLogin() {
        App.signIn();
        // Clearing "billabong3" makes the next launch force one login. It drops the stored user
        // and then writes the flag into "billabong3".
        prefs("billabong3").edit().clear().commit();
        LoginActivity login = App.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Kindly Login Again 33", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_userid).isShown());
        assertNull(login.getUserObject());
        assertTrue(prefs("billabong3").getBoolean("checkSession28May20191428", false));
    }

    @Test
    public void withoutPushTokenMainSendsBackToLogin() {
        App.signIn();
        // With "billabong2" cleared, MainActivity finishes at once, shows a toast and starts
        // LoginActivity.
        prefs("billabong2").edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals("Please, Login again", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(main.getUserObject());
    }

    @Test
    public void pushTokenIsSentAtSignInAndMessagesShow() throws Exception {
        LoginActivity login = App.launch();
        // The token is replaced after launch, and the session must record this latest one.
        PushServer.newToken("token-j3");
        ShadowToast.reset();
        PushServer.deliver("Sports day moved to Friday");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Push notification: Sports day moved to Friday", ShadowToast.getTextOfLatestToast());
        // The count after one delivery becomes the baseline. After a pause and resume, a second
        // delivery must raise the count by the same amount, not by double.
        int shown = ShadowToast.shownToastCount();
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(login);
        screen.callActivityOnResume(login);
        ShadowToast.reset();
        PushServer.deliver("Sports day moved to Friday");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a screen paused and resumed shows a message once", shown, ShadowToast.shownToastCount());
        App.submitLogin(login, App.EMAIL, App.PASSWORD);
        App.waitFor(login::isFinishing);
        MainActivity main = App.started(login, MainActivity.class);
        SchoolServer server = App.server();
        synchronized (server.data) {
            // Sessions are keyed by the user's token id as a string, and each stores the push
            // token under googleToken.
            JSONObject session = server.data.getJSONArray("parents").getJSONObject(0).getJSONObject("sessions")
                    .getJSONObject(main.getUserObject().getTokenId() + "");
            assertEquals("token-j3", session.getString("googleToken"));
        }
    }

    @Test
    public void forcedUpdateOnTheLoginScreenOpensTheStore() throws Exception {
        // A single rule from 0 with updateForcefully true and no logout, so the login screen shows
        // the update dialog.
        withVersions("[{\"from\": 0, \"Message\": \"Please update the app.\", \"updateForcefully\": true, \"logoutStatus\": false, \"appNotice\": false}]", () -> {
            LoginActivity login = App.launch();
            assertEquals("Please update the app.", App.dialog());
            App.confirm(true);
            Intent store = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Confirming the dialog opens the download URL with ACTION_VIEW.
            assertEquals("https://app.school.example/download", store.getDataString());
        });
    }

    @Test
    public void mainShowsTheNoticeOrForcesLogoutAsTheServerSays() throws Exception {
        MainActivity main = App.signIn();
        TextView notice = main.findViewById(R.id.notice);
        App.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("School reopens on Monday, 7 April.", notice.getText().toString());
        // Same rule but with logoutStatus true, so a fresh MainActivity shows the dialog and, on
        // Yes, finishes and drops the stored user.
        withVersions("[{\"from\": 0, \"Message\": \"Please update the app.\", \"updateForcefully\": true, \"logoutStatus\": true, \"appNotice\": false}]", () -> {
            MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals("Please update the app.", App.dialog());
            // The notice stays hidden while the forced update dialog is shown.
            assertEquals(View.GONE, forced.findViewById(R.id.notice).getVisibility());
            App.confirm(true);
            App.waitFor(forced::isFinishing);
            assertEquals("https://app.school.example/download", shadowOf(forced).getNextStartedActivity().getDataString());
            assertNull(forced.getUserObject());
        });
    }

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Lets the test bodies throw checked exceptions such as JSONException.
     */
    interface Body {
        void run() throws Exception;
    }

    /** Runs the body with the server's version settings of the app replaced, and restores them. */
    private static void withVersions(String versions, Body body) throws Exception {
        SchoolServer server = App.server();
        JSONObject app;
        Object saved;
        synchronized (server.data) {
            app = server.data.getJSONObject("apps").getJSONObject("BHIS");
            // Keeps the original versions value so that the finally block can put it back even if
            // the body fails.
            saved = app.get("versions");
            app.put("versions", new JSONArray(versions));
        }
        try {
            body.run();
        } finally {
            synchronized (server.data) {
                app.put("versions", saved);
            }
        }
    }
}

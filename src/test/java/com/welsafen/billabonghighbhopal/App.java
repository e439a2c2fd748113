package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.LoginActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.PushServer;
import schoolserver.SchoolServer;

/** Drives the app as a user does: start from the launcher, sign in through the login form, move on. */
public final class App {
    public static final String EMAIL = "parent1@example.com", PASSWORD = "demo1234";

    private App() {
    }

    public static SchoolServer server() {
        try {
            return SchoolServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (the network answers on other threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the launcher as Android would: the manifest's content providers first (Robolectric installs none), and
     * the push server hands the app its token.
     */
    public static LoginActivity launch() {
        server();
        try {
            Context context = RuntimeEnvironment.getApplication();
            for (ProviderInfo p : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        PushServer.newToken("push-token-1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Fills the login form and taps LOG IN. */
    public static void submitLogin(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_userid)).setText(email);
        ((EditText) login.findViewById(R.id.login_pass)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Signs in as the demo parent and returns the MainActivity the app opens. */
    public static MainActivity signIn() {
        LoginActivity login = launch();
        submitLogin(login, EMAIL, PASSWORD);
        waitFor(login::isFinishing);
        return started(login, MainActivity.class);
    }

    /** Creates the activity that "from" started last, as Android would. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** Takes the activity through pause, stop and destroy, as Android does when the user leaves it for good. */
    public static void destroy(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnStop(a);
        i.callActivityOnDestroy(a);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen MainActivity shows in its container. */
    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row of the list that shows the text, made by the list's adapter, or null. */
    public static View row(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (texts(v).contains(text)) {
                return v;
            }
        }
        return null;
    }

    /** Taps the child's card on the Welcome list and waits for the child's menu to list its tiles. */
    public static MenuFragment openChild(MainActivity main, String name) {
        AdapterView<?> list = main.findViewById(R.id.welcome_listview);
        waitFor(() -> row(list, name) != null);
        row(list, name).findViewById(R.id.card_view).performClick();
        waitFor(() -> shown(main) instanceof MenuFragment && main.findViewById(R.id.menu_listView2) != null
                && ((AdapterView<?>) main.findViewById(R.id.menu_listView2)).getCount() > 0);
        return (MenuFragment) shown(main);
    }

    /** Taps the tile of the child's menu and returns the screen it opens. */
    public static Fragment openTile(MainActivity main, int tabId) {
        int[] at = {-1};
        waitFor(() -> (at[0] = tile(main.findViewById(R.id.menu_listView2), tabId)) >= 0);
        AdapterView<?> tiles = main.findViewById(R.id.menu_listView2);
        tiles.performItemClick(tiles.getAdapter().getView(at[0], null, (ViewGroup) tiles), at[0], tiles.getItemIdAtPosition(at[0]));
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    /** The position of the tile in the menu's list, or -1 while the menu doesn't list it. */
    private static int tile(AdapterView<?> tiles, int tabId) {
        for (int i = 0; tiles != null && i < tiles.getCount(); i++) {
            View v = tiles.getAdapter().getView(i, null, (ViewGroup) tiles);
            if (String.valueOf(v.findViewById(R.id.menu_name).getTag()).startsWith(tabId + "#@#")) {
                return i;
            }
        }
        return -1;
    }

    /** The texts the screen shows, in order (an empty field's hint in its place). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The labels of the drawer's rows, in order. */
    public static List<String> drawerRows(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.drawerList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(((TextView) drawerRow(rows, i).findViewById(R.id.item_name)).getText().toString());
        }
        return out;
    }

    /** The drawer's row at the position, scrolled into view. */
    private static View drawerRow(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the drawer and taps the row that shows the label. */
    public static void drawer(MainActivity main, String label) {
        int position = drawerRows(main).indexOf(label);
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(GravityCompat.START);
        drawerRow(main.findViewById(R.id.drawerList), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a confirm dialog (CustomDialog) to show and returns its text. */
    public static String dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
    }

    /** Taps Yes (or No) on the confirm dialog shown. */
    public static void confirm(boolean yes) {
        dialog();
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.confirm_button : R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every fragment of the activity, with the pages that each screen keeps in its child manager. */
    public static List<Fragment> fragments(MainActivity main) {
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** The shown page of a pager screen: the fragment of the type whose int argument "key" has the value, or null. */
    public static <T extends Fragment> T page(MainActivity main, Class<T> type, String key, int value) {
        for (Fragment f : fragments(main)) {
            if (type.isInstance(f) && f.getView() != null && f.getArguments().getInt(key) == value) {
                return type.cast(f);
            }
        }
        return null;
    }
}

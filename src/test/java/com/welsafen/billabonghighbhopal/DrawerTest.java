/*
 * Drives MainActivity's navigation drawer under Robolectric. Each test signs in, waits for the
 * children list, then picks drawer rows or presses back, and checks which fragment is shown, the
 * activity title, toasts and the exit dialog. The private helpers keep the order the checks need:
 * signIn returns only once the children are listed, back runs queued main-looper work before any
 * assertion, and menu waits for a child's menu tiles. Row labels, header texts and toast strings
 * are compared exactly, so any change in the app's wording breaks these tests.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomeFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomePreFragment;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerRowsOpenSessionsChildrenAndHome() {
        MainActivity main = signIn();
        // The drawer rows must come in exactly this order: the navigation rows, then one row per
        // child in list order, then the account rows.
        assertEquals(Arrays.asList("Home", "Current Session", "Previous Session", "Aarav Verma", "Diya Verma", "Change Password", "Logout"),
                App.drawerRows(main));
        assertEquals("Meera Verma", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals(App.EMAIL, ((TextView) main.findViewById(R.id.txtUserEmail)).getText().toString());
        App.drawer(main, "Previous Session");
        assertTrue(App.shown(main) instanceof WelcomePreFragment);
        // The previous-session list differs from the current one by showing the class and the
        // earlier session year on each child's row.
        assertTrue(App.texts(App.row(main.findViewById(R.id.welcome_listview), "Aarav Verma")).containsAll(Arrays.asList("IV A", "2023-2024")));
        assertEquals("Previous Session", main.getTitle().toString());
        App.drawer(main, "Current Session");
        assertEquals("Current Session", main.getTitle().toString());
        // The title changes as soon as the row is tapped, but the child list fills later, so the
        // wait checks both the fragment type and a child's name.
        App.waitFor(() -> App.shown(main) instanceof WelcomeFragment && App.texts(main).contains("Aarav Verma"));
        App.drawer(main, "Diya Verma");
        menu(main, "Diya Verma");
        App.drawer(main, "Home");
        App.waitFor(() -> App.shown(main) instanceof WelcomeFragment && App.texts(main).contains("Aarav Verma"));
    }

    @Test
    public void tappingTheSameChildAgainOnlySaysSo() {
        MainActivity main = signIn();
        App.drawer(main, "Aarav Verma");
        menu(main, "Aarav Verma");
        // Picking the child whose menu is already shown must not load it again; only the toast is
        // expected.
        App.drawer(main, "Aarav Verma");
        assertEquals("You already in Aarav Verma section.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromAChildsMenuReturnsToTheChildrenThenAsksToExit() {
        MainActivity main = signIn();
        App.openChild(main, "Aarav Verma");
        back(main);
        // Back from a child's menu swaps to WelcomeFragment at once, but its rows are waited for
        // because they fill after the swap.
        assertTrue(App.shown(main) instanceof WelcomeFragment);
        App.waitFor(() -> App.texts(main).contains("Diya Verma"));
        back(main);
        // With nothing left to go back to, back asks before leaving, and confirming finishes the
        // activity.
        assertEquals("Do you really want to exit?", App.dialog());
        App.confirm(true);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenWalksThePreviousSessionPath() {
        MainActivity main = signIn();
        App.drawer(main, "Previous Session");
        AdapterView<?> list = main.findViewById(R.id.welcome_listview);
        View row = App.row(list, "Aarav Verma");
        // A direct item click on the found row opens that child's menu from the previous session,
        // which sets up the back path checked below.
        list.performItemClick(row, 0, 0);
        menu(main, "Aarav Verma");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // Passing false opens the drawer without animation, so isDrawerOpen is true at once;
        // closing through back does animate, which is why the wait below polls.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer, and the menu stays shown.
        back(main);
        App.waitFor(() -> {
            drawer.computeScroll(); // the drawer slides shut frame by frame, as drawing drives it
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(App.shown(main) instanceof MenuFragment);
        // Later backs walk the path in reverse: the previous-session list with its title restored,
        // then the current children, then the exit prompt, which is refused so the activity keeps
        // running.
        back(main);
        assertTrue(App.shown(main) instanceof WelcomePreFragment);
        assertEquals("Previous Session", main.getTitle().toString());
        back(main);
        assertTrue(App.shown(main) instanceof WelcomeFragment);
        back(main);
        assertEquals("Do you really want to exit?", App.dialog());
        App.confirm(false);
        assertFalse(main.isFinishing());
    }

    /** Signs in and waits for the children, as the drawer's session rows read what their list stored. */
    private static MainActivity signIn() {
        MainActivity main = App.signIn();
        App.waitFor(() -> App.texts(main).contains("Aarav Verma"));
        return main;
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        // onBackPressed can post work to the main looper, and idling it makes that work run before
        // the caller asserts on the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the child's menu to list its tiles under the child's name. */
    private static void menu(MainActivity main, String name) {
        App.waitFor(() -> App.shown(main) instanceof MenuFragment && ((AdapterView<?>) main.findViewById(R.id.menu_listView2)).getCount() > 0);
        // The name is searched for among all texts under the container, so the header showing it
        // counts, not only the tiles.
        assertTrue(App.texts(main.findViewById(R.id.container)).contains(name));
    }
}

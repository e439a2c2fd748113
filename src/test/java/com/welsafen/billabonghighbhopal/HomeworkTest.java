/*
 * Checks the homework tile of a child's menu, where each tab shows a HomeWorkFragment1 page
 * listing homework in one state. tab selects a tab and waits until that page either has a list
 * adapter or shows its hwLL view, and rows expects exactly one item and returns its texts. The
 * last test makes sure that leaving the tile leaves no homework page among the activity's
 * fragments.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.fragment.HomeWorkFragment1;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /** Taps the tab and waits for its page to answer; returns the page. */
    private static View tab(MainActivity main, int page) {
        ((TabLayout) main.findViewById(R.id.leaveTabLayout)).getTabAt(page).select();
        // The page counts as ready once its list has an adapter or its hwLL view is shown, so a
        // page without list data does not stall the wait.
        App.waitFor(() -> App.page(main, HomeWorkFragment1.class, "Response", page) != null
                && (((ListView) App.page(main, HomeWorkFragment1.class, "Response", page).getView().findViewById(R.id.hwList)).getAdapter() != null
                || App.page(main, HomeWorkFragment1.class, "Response", page).getView().findViewById(R.id.hwLL).isShown()));
        return App.page(main, HomeWorkFragment1.class, "Response", page).getView();
    }

    private static List<String> rows(View page) {
        ListView list = page.findViewById(R.id.hwList);
        // Every tab in this data holds a single homework item, so a different count fails here
        // before any texts are compared.
        assertEquals(1, list.getCount());
        // Building the row with no recycled view reads it even if the list has not laid it out.
        return App.texts(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void eachTabListsTheHomeworkInItsState() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 17);
        // Optional lines such as the remarks appear only when set, and the second tab's item has
        // none.
        assertEquals(List.of("English", "Ms. Anita Rao", "The Selfish Giant", "( Part 2 )", "Answer questions 1-5 on page 42",
                "Covered on : 10-02-2025 Due on : 12-02-2025", "Remarks : Bring the reader"), rows(tab(main, 0)));
        assertEquals(List.of("Mathematics", "Mr. Vikram Joshi", "Fractions", "Exercise 4.1", "Covered on : 03-02-2025 Due on : 05-02-2025"), rows(tab(main, 1)));
        assertEquals("Science", rows(tab(main, 2)).get(0));
    }

    @Test
    public void noHomeworkShowsDataNotFound() {
        MainActivity main = App.signIn();
        App.openChild(main, "Diya Verma");
        App.openTile(main, 17);
        View due = tab(main, 0);
        // With no homework, the list is hidden and the not-found text is shown.
        assertEquals(View.GONE, due.findViewById(R.id.hwList).getVisibility());
        assertEquals("Data Not Found", ((TextView) due.findViewById(R.id.hwNotFound)).getText().toString());
    }

    @Test
    public void leavingTheHomeworkLeavesNoPageBehind() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 17);
        tab(main, 0);
        FeesTest.reopenMenu(main);
        // After going back to the menu, no homework page may remain among the activity's
        // fragments.
        for (Fragment f : App.fragments(main)) {
            assertFalse(f instanceof HomeWorkFragment1);
        }
    }
}

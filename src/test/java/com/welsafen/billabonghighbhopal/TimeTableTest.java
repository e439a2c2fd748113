/*
 * Tests the timetable behind tile 2. The fragment shows seven day tabs and opens on today's tab.
 * Each day's TTFragment page lists periods as time, subject and teacher rows, and a day with no
 * periods shows a holiday view. day() selects a tab by its 1-based day id, then waits for the page
 * whose "dayId" matches. For a child whose timetable is not published, a separate panel replaces
 * the published view.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.welsafen.billabonghighbhopal.fragment.TTFragment;
import com.welsafen.billabonghighbhopal.fragment.TimeTableFragment;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {

    private static TimeTableFragment open(MainActivity main, String child) {
        App.openChild(main, child);
        // Tile 2 is expected to open a TimeTableFragment; any other fragment would fail this cast.
        return (TimeTableFragment) App.openTile(main, 2);
    }

    /** Taps the day's tab and returns its page. */
    private static View day(MainActivity main, TimeTableFragment f, int dayId) {
        f.tTabLayout.getTabAt(dayId - 1).select();
        App.waitFor(() -> App.page(main, TTFragment.class, "dayId", dayId) != null);
        return App.page(main, TTFragment.class, "dayId", dayId).getView();
    }

    @Test
    public void theWeekOpensOnTodayAndEachDayListsItsPeriods() {
        MainActivity main = App.signIn();
        TimeTableFragment f = open(main, "Aarav Verma");
        App.waitFor(() -> f.tPager.getAdapter() != null && f.tPager.getAdapter().getCount() == 7);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < f.tTabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(f.tTabLayout.getTabAt(i).getText()));
        }
        assertEquals(List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"), tabs);
        // getDayOfWeek is 1 for Monday to 7 for Sunday, so Wednesday (3) expects pager item 2.
        assertEquals(LocalDate.now().getDayOfWeek().getValue() - 1, f.tPager.getCurrentItem());

        ListView periods = day(main, f, 1).findViewById(R.id.ttList);
        // Monday has five rows, and the Break counts as one of them.
        assertEquals(5, periods.getCount());
        assertEquals(List.of("08:00 to 08:40", "English", "Ms. Anita Rao"), App.texts(App.row(periods, "English")));
        // A break row has only a time and a label, with no teacher text.
        assertEquals(List.of("09:20 to 09:40", "Break"), App.texts(App.row(periods, "Break")));
        View sunday = day(main, f, 7);
        // On Sunday the period list is removed and the holiday view is shown instead.
        assertEquals(View.GONE, sunday.findViewById(R.id.ttList).getVisibility());
        assertTrue(sunday.findViewById(R.id.holiday).isShown());
    }

    @Test
    public void anUnpublishedTimetableShowsItsPanel() {
        MainActivity main = App.signIn();
        TimeTableFragment f = open(main, "Diya Verma");
        // The panel appears only after the server replies, so the test waits for it.
        App.waitFor(() -> f.notPublished.isShown());
        assertEquals(View.GONE, f.published.getVisibility());
    }
}

/*
 * Tests the calendar screen, tile 7 of Aarav Verma's menu: event days get a coloured marker,
 * today's events are listed, next moves to the following month, and tapping a day lists its events
 * or shows an empty panel. Cells are found through CalendarAdapter's static calendarModels by ISO
 * date, so they exist only once the shown month is built. Dates are computed from today, so the
 * test runs on any day.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.adapter.CalendarAdapter;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Returns -1 until the shown month contains the day; getDayString is compared with LocalDate's
     * yyyy-MM-dd form.
     */
    private static int cell(LocalDate day) {
        for (int i = 0; i < CalendarAdapter.calendarModels.size(); i++) {
            if (CalendarAdapter.calendarModels.get(i).getDayString().equals(day.toString())) {
                return i;
            }
        }
        return -1;
    }

    /** The colour of the day's marker, or 0 without one. */
    private static int marker(GridView grid, LocalDate day) {
        View m = grid.getAdapter().getView(cell(day), null, grid).findViewById(R.id.date_acax);
        // A hidden marker counts as 0, so 0 means the day has no event.
        return m.getVisibility() == View.VISIBLE ? ((ColorDrawable) m.getBackground()).getColor() : 0;
    }

    private static List<String> events(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each event row is built fresh and all its visible texts are collected in order.
            out.addAll(App.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void theMonthMarksEventDaysListsTodaysEventsAndChangesMonth() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 7);
        GridView grid = main.findViewById(R.id.calendar_gridview);
        ListView list = main.findViewById(R.id.calendar_listview);
        TextView label = main.findViewById(R.id.calendar_sdate), title = main.findViewById(R.id.title);
        // meeting is the 14th of next month: from 2024-01-31, day 1 gives 2024-01-01, plus a month
        // 2024-02-01, then 2024-02-14.
        LocalDate today = LocalDate.now(), meeting = today.withDayOfMonth(1).plusMonths(1).withDayOfMonth(14);
        App.waitFor(() -> marker(grid, today) != 0);
        assertEquals(today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " Event's List", label.getText().toString());
        assertEquals(List.of("Holiday homework check", "Science exhibition"), events(list));
        // The first event's colour is the green one, so the second event colours the day.
        assertEquals(Color.parseColor("#5b9bd5"), marker(grid, today));

        main.findViewById(R.id.next).performClick();
        assertEquals(meeting.format(DateTimeFormatter.ofPattern("MMMM yyyy")), title.getText().toString());
        // Next month's events load after the click, so the wait needs both the cell and its
        // marker.
        App.waitFor(() -> cell(meeting) >= 0 && marker(grid, meeting) != 0);
        assertEquals(Color.parseColor("#e57373"), marker(grid, meeting));
        // The following day has no event and so no marker.
        assertEquals(0, marker(grid, meeting.plusDays(1)));

        // The tap passes no view; the screen uses only the position.
        grid.performItemClick(null, cell(meeting), 0);
        assertEquals("14-" + meeting.format(DateTimeFormatter.ofPattern("MM-yyyy")) + " Event's List", label.getText().toString());
        assertEquals(List.of("Parent-teacher meeting"), events(list));
        assertTrue(list.isShown());
        // A day without events hides the list and shows the calRelNF panel instead.
        grid.performItemClick(null, cell(meeting.plusDays(1)), 0);
        assertTrue(main.findViewById(R.id.calRelNF).isShown());
        assertEquals(View.GONE, list.getVisibility());
    }
}

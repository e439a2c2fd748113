/*
 * Checks the first child's curriculum tile (1): today's date is preselected, a picked day lists
 * its periods with the quote, and a Sunday shows the server's no-curriculum message. show() picks
 * the day in the date picker opened from the static dateTxt field, checks the text, then taps the
 * fragment's date button to load that day.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.welsafen.billabonghighbhopal.fragment.CurriculumFragment;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CurriculumTest {
    /**
     * Day-month-year, the form of the date text and of the due dates in the rows.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private static CurriculumFragment open() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        return (CurriculumFragment) App.openTile(main, 1);
    }

    /** Picks the date in the date picker and taps the date button. */
    private static void show(CurriculumFragment f, LocalDate day) {
        // dateTxt is read through the class, not the fragment instance; the looper is idled so the
        // picker is showing before it is fetched.
        CurriculumFragment.dateTxt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picker months are zero-based, so March (3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day.format(DMY), CurriculumFragment.dateTxt.getText().toString());
        // The date text alone does not reload; this tap loads the chosen day.
        f.date.performClick();
    }

    @Test
    public void todayAndAPickedDayShowTheirPeriodsAndTheQuote() {
        CurriculumFragment f = open();
        assertEquals(LocalDate.now().format(DMY), CurriculumFragment.dateTxt.getText().toString());
        // Today may be a Sunday, which has no periods, so the wait then accepts the no-data view.
        boolean sunday = LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY;
        App.waitFor(() -> sunday ? f.noData.isShown() : f.cList.getAdapter() != null && f.cList.isShown());

        // next(MONDAY) is strictly after today: on a Monday it gives the Monday a week later, and
        // the English homework is due two days after it, on Wednesday.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        show(f, monday);
        App.waitFor(() -> App.row(f.cList, monday.plusDays(2).format(DMY)) != null);
        List<String> english = App.texts(App.row(f.cList, "1. English"));
        assertEquals(List.of("1. English", "The Selfish Giant", "Part 2", "Teacher:", "Ms. Anita Rao", "Homework:", "Answer questions 1-5 on page 42",
                "Due Date:", monday.plusDays(2).format(DMY), "Remarks:", "Bring the reader"), english);
        assertEquals(List.of("Break"), App.texts(App.row(f.cList, "Break")));
        List<String> science = App.texts(App.row(f.cList, "3. Science"));
        // Fields the period lacks are shown as NA.
        assertEquals(List.of("3. Science", "Parts of a plant", "Teacher:", "Ms. Farah Khan", "Homework:", "NA", "Due Date:", "NA", "Remarks:", "NA"), science);
        assertTrue(f.curriculumQuoteL.isShown());
        assertFalse(f.quote.getText().toString().isEmpty());
    }

    @Test
    public void aDayWithoutPeriodsShowsTheServersMessage() {
        CurriculumFragment f = open();
        // Also strictly after today, so the chosen day always differs from the preselected date.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        show(f, sunday);
        App.waitFor(() -> f._nodataMsg.getText().toString().equals("No curriculum found for " + sunday.format(DMY) + "."));
        assertTrue(f.noData.isShown());
        assertEquals(View.GONE, f.cList.getVisibility());
        assertEquals(View.GONE, f.curriculumQuoteL.getVisibility());
    }
}

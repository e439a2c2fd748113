/*
 * Exercises the leave tile of a child's menu: applying for leave with dates from a date picker,
 * the validation messages in their order, and the applied-leaves tab with its statuses and the
 * deletion of a pending request. pick opens a picker from a date label and confirms a date, apply
 * taps the button and returns the toast it raises, and showApplied switches to the second tab and
 * waits for a reason to be listed. The app answers through toasts, so their wording is compared
 * exactly.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.fragment.LeaveFragment2;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private static MainActivity openLeave(String child) {
        MainActivity main = App.signIn();
        App.openChild(main, child);
        assertTrue(App.openTile(main, 8) instanceof LeaveFragment2);
        return main;
    }

    /** Taps the date label and sets the date in the picker it opens. */
    private static void pick(MainActivity main, int label, int year, int month, int day) {
        main.findViewById(label).performClick();
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so year 2025, month 10, day 3 is shown as 03-11-2025.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the picker to close makes sure its date has reached the label before the
        // next step.
        App.waitFor(() -> !picker.isShowing());
    }

    /** Taps Apply and returns the toast it brings. */
    private static String apply(MainActivity main) {
        // Clearing the toasts first means the wait below ends only on the toast this tap brings,
        // not on one left from earlier.
        ShadowToast.reset();
        main.findViewById(R.id.btn_applyleave).performClick();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static ListView showApplied(MainActivity main, String reason) {
        ((TabLayout) main.findViewById(R.id.leaveTabLayout)).getTabAt(1).select();
        ListView list = main.findViewById(R.id.myleave_listView);
        // The list fills after the tab switch, so the caller gets it only once the wanted reason
        // is listed.
        App.waitFor(() -> App.row(list, reason) != null);
        return list;
    }

    @Test
    public void appliedLeaveShowsAsPending() {
        MainActivity main = openLeave("Aarav Verma");
        pick(main, R.id.fromleave, 2025, 10, 3);
        pick(main, R.id.toleave, 2025, 10, 4);
        assertEquals("03-11-2025", ((TextView) main.findViewById(R.id.fromleave)).getText().toString());
        ((EditText) main.findViewById(R.id.reason)).setText("Dentist appointment");
        assertEquals("Leave applied successfully.", apply(main));
        // A successful apply resets the from label to its prompt.
        assertEquals("Leave Date From :", ((TextView) main.findViewById(R.id.fromleave)).getText().toString());
        View row = App.row(showApplied(main, "Dentist appointment"), "Dentist appointment");
        // A new request shows as Pending with a delete button, and its texts are compared in
        // layout order.
        assertEquals("[Dentist appointment, From, 03-11-2025, To, 04-11-2025, Status, Pending, Delete]", App.texts(row).toString());
    }

    @Test
    public void myLeavesShowStatusColoursAndPendingOneIsDeleted() {
        MainActivity main = openLeave("Aarav Verma");
        ListView list = showApplied(main, "Family function");
        View fever = App.row(list, "Fever");
        assertEquals(Color.parseColor("#2E7D32"), ((TextView) fever.findViewById(R.id.myl_v_status)).getCurrentTextColor());
        // These two rows hide the delete button, while the family function row keeps it and is
        // deleted below.
        assertEquals(View.GONE, fever.findViewById(R.id.delete2).getVisibility());
        assertEquals(View.GONE, App.row(list, "Cousin's wedding").findViewById(R.id.delete2).getVisibility());

        App.row(list, "Family function").findViewById(R.id.delete2).performClick();
        // Toasts are cleared after the confirmation opens, so the wait ends only on the result of
        // the delete.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Leave request deleted.", ShadowToast.getTextOfLatestToast());

        ((TabLayout) main.findViewById(R.id.leaveTabLayout)).getTabAt(0).select();
        ListView reloaded = showApplied(main, "Fever");
        App.waitFor(() -> App.row(reloaded, "Family function") == null);
    }

    @Test
    public void applyChecksDatesAndReasonInTurnAndServerRefusesReversedDates() {
        MainActivity main = openLeave("Aarav Verma");
        assertEquals("Kindly select from date.", apply(main));
        // Each check is reached only once the fields before it are set: from date, then to date,
        // then reason.
        pick(main, R.id.fromleave, 2025, 11, 20);
        assertEquals("Kindly select to date.", apply(main));
        // Month 11 is December, so December 18 comes before December 20; the date order is refused
        // only after the reason is filled in.
        pick(main, R.id.toleave, 2025, 11, 18);
        assertEquals("Kindly insert reason.", apply(main));
        ((EditText) main.findViewById(R.id.reason)).setText("Winter trip");
        assertEquals("Leave To date cannot be before From date.", apply(main));
        // A refused apply keeps the typed reason.
        assertEquals("Winter trip", ((EditText) main.findViewById(R.id.reason)).getText().toString());
    }

    @Test
    public void childWithoutLeavesSeesTheNoDataPanel() {
        MainActivity main = openLeave("Diya Verma");
        ((TabLayout) main.findViewById(R.id.leaveTabLayout)).getTabAt(1).select();
        // A child with no requests sees the no-data panel, with the list container hidden.
        App.waitFor(() -> main.findViewById(R.id.myleave_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.myleave_dataList).getVisibility());
    }
}

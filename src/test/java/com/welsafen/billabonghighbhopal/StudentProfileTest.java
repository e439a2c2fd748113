/*
 * Tests the student profile behind tile 15. The profile shows five tabs, and each page lists label
 * and value texts in alternating order. tab() selects a tab by its 1-based id, then waits for the
 * StudentProfileFragment page whose "id" matches before reading the texts of that page's view. The
 * test compares whole lists, so the order of fields and the "-" shown for empty values both
 * matter.
 */
package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.welsafen.billabonghighbhopal.fragment.StudentProfileFragment;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {

    /** Taps the tab and returns the texts its page shows. */
    private static List<String> tab(MainActivity main, TabLayout tabs, int id) {
        // Tab ids are 1-based while TabLayout positions start at 0; for example, id 5 selects
        // position 4, "School Information".
        tabs.getTabAt(id - 1).select();
        // A page exists only after its tab is selected, so the lookup is repeated until the
        // fragment is there.
        App.waitFor(() -> App.page(main, StudentProfileFragment.class, "id", id) != null);
        return App.texts(App.page(main, StudentProfileFragment.class, "id", id).getView());
    }

    @Test
    public void fiveTabsShowTheStudentParentsGuardianAndSchoolInformation() {
        MainActivity main = App.signIn();
        App.openChild(main, "Aarav Verma");
        App.openTile(main, 15);
        TabLayout tabs = main.findViewById(R.id.sfTabLayout);
        App.waitFor(() -> tabs.getTabCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Student Details", "Father's Information", "Mother's Information", "Guardian's Information", "School Information"), names);

        // Labels and values alternate. Fields with no value, such as Ward No., show "-" rather
        // than being left out.
        assertEquals(List.of("Name", "Aarav Verma", "Email", "aarav.verma@example.com", "Gender", "Male", "Grade", "V (A)", "Scholar No.", "BH1024",
                "Date of Birth", "2014-06-21", "Birth Place", "Bhopal", "Nationality", "Indian", "Category", "General", "Address", "12 Lake View Colony, Bhopal",
                "Ward No.", "-", "Pincode", "462001", "Blood Group", "B+", "SSSM ID", "-", "Aadhar No.", "-"), tab(main, tabs, 1));
        assertEquals(List.of("Name", "Sanjay Verma", "Email", "sanjay.verma@example.com", "Qualification", "B.Tech", "Occupation", "Engineer",
                "Mobile No.", "9000000011", "Office Address", "MP Nagar, Bhopal", "ID Type", "PAN", "ID No.", "ABCDE1234F"), tab(main, tabs, 2));
        // Tab 4, the guardian, shows "-" for every field, which is the expected output for a child
        // with no guardian data.
        assertEquals(List.of("Name", "-", "Email", "-", "Qualification", "-", "Occupation", "-", "Mobile No.", "-", "Office Address", "-",
                "ID Type", "-", "ID No.", "-"), tab(main, tabs, 4));
        // Siblings and routes are numbered lists, and a sibling reads as "name | scholar no. |
        // class".
        assertEquals(List.of("Date Of Admission", "2019-04-01", "House Name", "Tagore", "SMS Alert", "Yes", "Email Update", "Yes", "Bearer Card Date", "-",
                "TC From", "-", "SPA Opted", "No", "Club Opted", "Robotics", "Connected Sibling(s)", "1. Diya Verma | BH2051 | II-B", "Transport", "School Bus",
                "Route", "1. Route 7"), tab(main, tabs, 5));
    }
}

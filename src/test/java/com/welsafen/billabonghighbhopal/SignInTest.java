package com.welsafen.billabonghighbhopal;

import com.welsafen.billabonghighbhopal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInShowsTheChildren() {
        MainActivity main = App.signIn();
        App.waitFor(() -> App.texts(main).contains("Aarav Verma"));
    }
}

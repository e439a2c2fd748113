package com.welsafen.billabonghighbhopal;

import static org.junit.Assert.assertTrue;

import com.welsafen.billabonghighbhopal.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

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
}

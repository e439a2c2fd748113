/*
 * Runs the single start test through JUnitCore from a plain main method, so the app's first screen
 * can be printed outside a normal test run.
 */
package com.welsafen.billabonghighbhopal;

import com.welsafen.billabonghighbhopal.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, under Robolectric, against the school-server replacement, and
 * prints what the launcher's screen shows after the splash. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // The exit status is 0 only when the start test passed, so a calling script can check the
        // result.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        LoginActivity login = App.launch();
        System.out.println("Screen of " + login.getClass().getSimpleName() + ": " + App.texts(login));
    }
}

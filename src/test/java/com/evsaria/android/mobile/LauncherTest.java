/*
 * Runs the whole launch loop into a buffer and checks the transcript: the phone-state permission
 * was granted, the splash screen was printed before the login screen, and some screen showed the
 * text Log in.
 */
package com.evsaria.android.mobile;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void startCommandShowsTheSplashThenTheLoginScreen() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Launcher.run(new PrintStream(out, true));
        String shown = out.toString();
        // Echoes the transcript so a failing run can be read.
        System.out.print(shown);
        assertTrue(shown, shown.contains("Granting android.permission.READ_PHONE_STATE"));
        assertTrue(shown, shown.indexOf("Screen SplashActivity") < shown.indexOf("Screen LoginV9Activity"));
        assertTrue(shown, shown.contains("Log in"));
    }
}

/*
 * Starts an ActivationServer on port 0 and reads its host back into Configuration.host before any
 * activity is built, so every request the app makes goes to that server. run then loops over
 * activities: it builds one from the current intent, answers its last permission request with a
 * grant, drains the main looper, prints the shown texts, and takes the next started intent that
 * names a component. main and the launch test both call run, so the same loop serves a command
 * line and JUnit.
 */
package com.evsaria.android.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsaria.android.mobile.util.Configuration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintStream;

import server.ActivationServer;

/**
 * The start command: runs the server stand-in on 127.0.0.1, points the app at it and launches the
 * manifest's launcher activity under Robolectric, doing the phone's part: it grants the
 * permission the app asks for, runs the looper, follows each activity that the app starts and
 * prints each screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Runs this class through JUnitCore so the Robolectric runner prepares the app environment;
     * the exit status is 0 only when every test here passed, otherwise 1.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Output goes straight to standard out here; LauncherTest calls run with its own stream so
        // it can inspect the text.
        run(System.out);
    }

    public static void run(PrintStream out) throws Exception {
        // Port 0 is passed, so the host the app must use is read back from the server rather than
        // assumed.
        ActivationServer server = ActivationServer.start(0, new File("stubs/data"));
        Configuration.host = server.getHost();
        out.println("Server stand-in on " + server.getHost());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Null when the package has no launcher activity, in which case the loop never runs
            // and only the server line is printed.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                // setup() drives create, start, resume and making the activity visible, so a
                // permission request made in those callbacks is already recorded on the shadow.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                // Only the first name of the most recent request is answered; an activity that
                // asked for nothing yields null and skips the grant.
                String permission = shadowOf(activity).getLastRequestedPermission() == null
                        ? null : shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
                if (permission != null) {
                    out.println("Granting " + permission);
                    // The grant is recorded on the application before the callback, so a
                    // permission check made inside onRequestPermissionsResult sees it as held.
                    shadowOf(app).grantPermissions(permission);
                    activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                            new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
                }
                // Runs tasks posted to the main looper so work queued by the callbacks is done
                // before the screen is read.
                shadowOf(Looper.getMainLooper()).idle();
                out.println("Screen " + activity.getClass().getSimpleName() + ":");
                print(activity.getWindow().getDecorView(), out);
                // the permission dialog's intent names no activity of the app
                do {
                    // getNextStartedActivity consumes each intent, so repeating it skips intents
                    // whose component is null until one names an activity, or none is left and the
                    // outer loop ends.
                    intent = shadowOf(activity).getNextStartedActivity();
                } while (intent != null && intent.getComponent() == null);
            }
        } finally {
            // Runs even when an activity throws, so the server is always stopped.
            server.stop();
        }
    }

    /**
     * Depth-first walk that prints only shown views; isShown is false when the view or any
     * ancestor is not visible, so a hidden group hides all its children.
     */
    private static void print(View view, PrintStream out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets, or [null] when it has no hint.
            out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

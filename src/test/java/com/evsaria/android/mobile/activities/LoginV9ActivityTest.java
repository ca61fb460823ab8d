/*
 * Exercises the login screen against a local ActivationServer: a code is typed, login is clicked,
 * and the test waits for the next started activity, for database work, or for the spinner to hide.
 * Accepted codes are checked through the stored preference and the catalogue rows; refusals, an
 * empty field and a stopped server are checked through the latest dialog's message. A server is
 * started before and stopped after each test, and one activity is built per test, so two logins in
 * one test reuse the same screen.
 */
package com.evsaria.android.mobile.activities;

import static com.evsaria.android.mobile.AppTestSupport.nextStarted;
import static com.evsaria.android.mobile.AppTestSupport.rows;
import static com.evsaria.android.mobile.AppTestSupport.startServer;
import static com.evsaria.android.mobile.AppTestSupport.waitForTransactions;
import static com.evsaria.android.mobile.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.models.ChannelMovie_Table;
import com.evsaria.android.mobile.models.UserProfile;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ActivationServer;

@RunWith(RobolectricTestRunner.class)
public class LoginV9ActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivationServer server;
    private LoginV9Activity activity;
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        activity = Robolectric.buildActivity(LoginV9Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The click acts on whatever text is in the field, including an empty string.
     */
    private void logIn(String code) {
        ((EditText) activity.findViewById(R.id.activation_code)).setText(code);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private void waitForStart() throws Exception {
        // The condition holds once nextStarted yields an intent, which is kept in started for the
        // test to read afterwards.
        waitUntil("the next screen", () -> (started = nextStarted(activity)) != null);
    }

    private static String dialogMessage() {
        // Reads the standard message view of the most recent dialog, so a dialog must have been
        // shown before this is called.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private String activationCode() {
        // Null when no code is stored, which is how tests tell a refused code from an accepted
        // one.
        return activity.getSharedPreferences("activatecode", Context.MODE_PRIVATE).getString("activationcode", null);
    }

    @Test
    public void aValidCodeStoresTheCatalogueAndOpensTheMainScreen() throws Exception {
        logIn("DEMO-MOVIES");
        waitForStart();
        // Rows are counted only after database work settles, since the next screen can start
        // before the catalogue is fully written.
        waitForTransactions();

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DEMO-MOVIES", activationCode());
        List<String> categories = new ArrayList<>();
        for (ChannelCategory category : rows(ChannelCategory.class)) {
            categories.add(category.getName());
        }
        // Categories are compared in the order rows returns them, so a change in insert or read
        // order fails this check.
        assertEquals(Arrays.asList("News", "Sports", "Music"), categories);
        assertEquals(6, rows(ChannelMovie.class).size());
        // The stored link carries the server host in front of the stream path, so the expected
        // value is built from the host this server reports.
        assertEquals(server.getHost() + "/stream/news-two.m3u8", SQLite.select().from(ChannelMovie.class)
                .where(ChannelMovie_Table.name.eq("News Two")).and(ChannelMovie_Table.catname.eq("News"))
                .queryList().get(0).getLink());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aCatalogueStoredTwiceHoldsEachChannelOnceUnderItsOwnId() throws Exception {
        // The same code stored twice must replace rows rather than add them: the counts below stay
        // at 3 categories and 6 channels, and ids 1 to 6 each appear once.
        logIn("DEMO-MOVIES");
        waitForStart();
        logIn("DEMO-MOVIES");
        waitForStart();
        waitForTransactions();

        assertEquals(3, rows(ChannelCategory.class).size());
        assertEquals(6, rows(ChannelMovie.class).size());
        for (int id = 1; id <= 6; id++) {
            assertEquals(1, SQLite.select().from(ChannelMovie.class).where(ChannelMovie_Table.id.eq(id)).queryList().size());
        }
    }

    @Test
    public void theProfileSavedTwiceIsOneRow() throws Exception {
        // a code whose catalogue is missing: the profile is saved and no reset follows
        File data = folder.newFolder();
        // The single code line pairs NOCAT with a catalogue file name that is never created in
        // this folder.
        Files.write(new File(data, "codes.txt").toPath(), "NOCAT missing.xml\n".getBytes());
        server.stop();
        // Replaces the default server with one reading this folder, so NOCAT is the only known
        // code.
        server = startServer(data);

        logIn("NOCAT");
        // Waits for the stored code and the hidden spinner together, so profile rows are read only
        // once the request has finished.
        waitUntil("the catalogue request to end", () -> activationCode() != null
                && activity.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);

        List<UserProfile> profiles = rows(UserProfile.class);
        // A single row shows that saving the same profile twice did not add a second row.
        assertEquals(1, profiles.size());
        assertEquals("NOCAT", profiles.get(0).getActivationcode());
        assertNull(nextStarted(activity));
    }

    @Test
    public void anEmptyFieldOnlyPrompts() {
        // An empty field is rejected at once: the prompt dialog shows and the spinner is never
        // made visible.
        logIn("");
        assertEquals("Please enter your activation code", dialogMessage());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void anUnknownCodeHidesTheSpinnerAndStaysHere() throws Exception {
        logIn("NOPE");
        // The spinner is visible straight after the click, before any reply, so it is checked here
        // and then awaited until hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        waitUntil("the refusal", () -> activity.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);

        assertEquals("Activation code not recognised", dialogMessage());
        assertNull(nextStarted(activity));
        assertNull(activationCode());
    }

    @Test
    public void noReplyCannotVerify() throws Exception {
        // With the server stopped first, the login request cannot get a reply.
        server.stop();
        logIn("DEMO-MOVIES");
        waitUntil("the failure", () -> ShadowDialog.getLatestDialog() != null);

        assertEquals("Unable to verify activation code", dialogMessage());
        assertNull(nextStarted(activity));
    }

    @Test
    public void signUpSavesTheUsernameAndPassword() {
        activity.findViewById(R.id.btn_signup).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(SignupActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the signup screen from the intent the login screen started, as a device would.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
        ((EditText) signup.findViewById(R.id.username)).setText("ann");
        signup.findViewById(R.id.btn_signup).performClick();
        // With only a username filled in, the prompt shows and no profile row is written.
        assertEquals("Please enter your username and password", dialogMessage());
        assertEquals(0, rows(UserProfile.class).size());

        ((EditText) signup.findViewById(R.id.password)).setText("secret");
        signup.findViewById(R.id.btn_signup).performClick();
        List<UserProfile> profiles = rows(UserProfile.class);
        assertEquals(1, profiles.size());
        assertEquals("ann", profiles.get(0).getUsername());
        assertEquals("secret", profiles.get(0).getPassword());
        // Once both fields are filled, one profile is saved and the signup screen finishes.
        assertTrue(signup.isFinishing());
    }

    @Test
    public void theChannelsButtonOpensTheMainScreen() {
        activity.findViewById(R.id.btn_main).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}

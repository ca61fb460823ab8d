/*
 * Checks the splash screen's start-up. With no stored code it asks for the phone-state permission
 * and opens login once, whether the permission is granted or denied. With a stored code and the
 * permission granted ahead of time, it reactivates against a local ActivationServer, stores the
 * catalogue and opens the main screen. Other tests stop or replace the server to cover an
 * unreachable host, a server that knows no code and a catalogue that cannot be fetched.
 */
package com.evsaria.android.mobile.activities;

import static com.evsaria.android.mobile.AppTestSupport.nextStarted;
import static com.evsaria.android.mobile.AppTestSupport.startServer;
import static com.evsaria.android.mobile.AppTestSupport.waitForTransactions;
import static com.evsaria.android.mobile.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evsaria.android.mobile.models.ChannelCategory;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.models.ChannelMovie_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ActivationServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivationServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * commit writes synchronously, so the code is in place before the splash is built and reads
     * it.
     */
    private static void storeCode(String code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("activatecode", Context.MODE_PRIVATE)
                .edit().putString("activationcode", code).commit();
    }

    /**
     * Checks that nothing starts before the answer, records a grant on the application only for a
     * granted result, sends the result and drains the main looper; exactly one login intent must
     * follow.
     */
    private static void answerPermission(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertNull(nextStarted(splash));
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // Passes back the request's own code and names, so the activity can match the answer to
        // its request.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginV9Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // A second null shows login was started only once.
        assertNull(nextStarted(splash));
    }

    @Test
    public void aGrantWithNoStoredCodeOpensTheLoginScreenOnce() {
        answerPermission(Robolectric.buildActivity(SplashActivity.class).setup().get(), PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void aDenialWithNoStoredCodeOpensTheLoginScreenOnce() {
        answerPermission(Robolectric.buildActivity(SplashActivity.class).setup().get(), PackageManager.PERMISSION_DENIED);
    }

    /**
     * Names of channels whose flag column equals 1, in id order, so the expected lists follow the
     * order rows were stored.
     */
    private static List<String> flagged(Property<Integer> flag) {
        List<String> names = new ArrayList<>();
        for (ChannelMovie channel : SQLite.select().from(ChannelMovie.class).where(flag.eq(1))
                .orderBy(ChannelMovie_Table.id.asc()).queryList()) {
            names.add(channel.getName());
        }
        return names;
    }

    @Test
    public void aStoredCodeReactivatesAndStoresEveryCatalogueShape() throws Exception {
        storeCode("DEMO-MENU");
        // The permission is granted before the activity is built, so no request needs answering in
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        final String[] started = new String[1];
        waitUntil("the main screen", () -> {
            Intent intent = nextStarted(splash);
            // nextStarted consumes each intent, so the first class name seen is kept across polls
            // instead of being overwritten by a later null.
            started[0] = intent == null ? started[0] : intent.getComponent().getClassName();
            return started[0] != null;
        });
        waitForTransactions();

        assertEquals(MainActivity.class.getName(), started[0]);
        assertEquals("Welcome, your code DEMO-MENU is active", ShadowToast.getTextOfLatestToast());
        assertEquals(4, SQLite.select().from(ChannelCategory.class).queryList().size());
        // Radio channels carry the live flag too and follow the live news and sports channels by
        // id.
        assertEquals(Arrays.asList("Live News 24", "Live Weather", "Live Football", "Live Tennis", "Radio Jazz", "Radio Talk"),
                flagged(ChannelMovie_Table.islive));
        assertEquals(Arrays.asList("Series Detectives", "Series Space Crew"), flagged(ChannelMovie_Table.isseries));
        assertEquals(Arrays.asList("Movie Desert Road", "Movie Night Train"), flagged(ChannelMovie_Table.ismovie));
    }

    @Test
    public void anUnreachableServerCannotVerifyAndDoesNotCrash() throws Exception {
        // The port is kept so a later server answers at the same address.
        int port = server.getPort();
        server.stop();
        storeCode("DEMO-MENU");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitUntil("the failure", () -> "Unable to verify activation code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(splash));
        // it asks again only after a pause
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one toast after a second of idle time, so no retry produced a new result within
        // that pause.
        assertEquals(1, ShadowToast.shownToastCount());

        // the splash asks again until it gets a reply: one that knows no code ends it here
        server = ActivationServer.start(port, codes(""));
        // codes("") gives a server with an empty code list; ten seconds of looper time let the
        // delayed retry reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil("the refusal", () -> "Activation code not recognised".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Writes codes.txt with the given lines into a fresh temporary folder and returns the folder
     * for a server to read.
     */
    private File codes(String lines) throws Exception {
        File dataDir = folder.newFolder();
        Files.write(new File(dataDir, "codes.txt").toPath(), lines.getBytes());
        return dataDir;
    }

    @Test
    public void aCatalogueThatCannotBeDownloadedSaysSoAndOpensTheLoginScreen() throws Exception {
        server.stop();
        // DEMO-GONE names a catalogue file that does not exist in the folder.
        server = startServer(codes("DEMO-GONE gone.xml"));
        storeCode("DEMO-GONE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Finishing marks the point where the splash gave up on the catalogue and moved on to
        // login.
        waitUntil("the login screen", () -> splash.isFinishing());
        assertEquals("Unable to download the channel list", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginV9Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}

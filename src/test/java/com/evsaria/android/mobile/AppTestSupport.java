package com.evsaria.android.mobile;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.evsaria.android.mobile.activities.MainActivity;
import com.evsaria.android.mobile.adapters.CategoryPageAdapter;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.util.Configuration;
import com.evsaria.android.mobile.util.NxtStreamDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ActivationServer;

/**
 * What the app's tests share: the server stand-in, waiting for background work, stored rows.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in on a free port and points the app at it. */
    public static ActivationServer startServer(File dataDir) throws Exception {
        ActivationServer server = ActivationServer.start(0, dataDir);
        Configuration.host = server.getHost();
        return server;
    }

    public static ActivationServer startServer() throws Exception {
        return startServer(new File("stubs/data"));
    }

    /** Runs the main looper through a tenth of a second of its clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Stores the catalogue and opens the main screen over it. */
    public static MainActivity openMainScreen() {
        storeCatalogue();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Selects the main screen's tab at the given position. */
    public static void selectTab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    /** The list of the main screen's page on show. */
    public static RecyclerView currentList(MainActivity activity) {
        idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((CategoryPageAdapter) pager.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.channel_listview);
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits until the database has run every transaction queued so far. */
    public static void waitForTransactions() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        FlowManager.getDatabase(NxtStreamDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                done.countDown();
            }
        }).execute();
        assertTrue("queued transactions ran", done.await(15, TimeUnit.SECONDS));
    }

    public static <T> List<T> rows(Class<T> table) {
        return SQLite.select().from(table).queryList();
    }

    /** The next activity the given one started, past intents that name none of the app's. */
    public static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * Stores categories News and Sports with their channels, a movie and a series, as a login
     * would.
     */
    public static void storeCatalogue() {
        for (String name : new String[]{"News", "Sports"}) {
            ChannelCategory category = new ChannelCategory();
            category.setName(name);
            category.insert();
        }
        channel("News", "News One", 1, 0, 0);
        channel("News", "News Two", 1, 0, 0);
        channel("Sports", "Sports Arena", 1, 0, 0);
        channel("MOVIES", "Movie Night Train", 0, 1, 0);
        channel("SERIES", "Series Space Crew", 0, 0, 1);
    }

    /** Stores a channel of the given category and flags, with a stream link and a logo. */
    public static ChannelMovie channel(String catname, String name, int islive, int ismovie, int isseries) {
        ChannelMovie channel = new ChannelMovie();
        channel.setCatname(catname);
        channel.setName(name);
        channel.setLink("http://127.0.0.1:1/stream/" + name.replace(' ', '-') + ".m3u8");
        channel.setPicture("http://127.0.0.1:1/logo/" + name.replace(' ', '-') + ".png");
        channel.setIslive(islive);
        channel.setIsmovie(ismovie);
        channel.setIsseries(isseries);
        channel.insert();
        return channel;
    }
}

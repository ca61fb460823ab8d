/*
 * Checks the main screen built over stored catalogue rows: the category tabs followed by Movies
 * and Series, the list in the current page, toolbar search, logout, back presses and channel
 * logos. openMainScreen supplies the activity before each test. listed reads the laid-out rows of
 * the current page by their channel_name text, search types into the toolbar's SearchView and
 * idles, and pages reaches the ViewPager's CategoryPageAdapter. Two tests add rows and refetch
 * them on a worker thread to check that rows reach the adapter only through the UI thread.
 */
package com.evsaria.android.mobile.activities;

import static com.evsaria.android.mobile.AppTestSupport.channel;
import static com.evsaria.android.mobile.AppTestSupport.currentList;
import static com.evsaria.android.mobile.AppTestSupport.nextStarted;
import static com.evsaria.android.mobile.AppTestSupport.idle;
import static com.evsaria.android.mobile.AppTestSupport.openMainScreen;
import static com.evsaria.android.mobile.AppTestSupport.selectTab;
import static com.evsaria.android.mobile.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.adapters.CategoryPageAdapter;
import com.evsaria.android.mobile.fragments.ChannelListFragment;
import com.evsaria.android.mobile.fragments.MovieFragment;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = openMainScreen();
    }

    /**
     * Reads only the child views the RecyclerView has laid out, not the adapter's item count, so
     * it lists what is on screen.
     */
    private List<String> listed() {
        RecyclerView list = currentList(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.channel_name)).getText().toString());
        }
        return names;
    }

    private void search(String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.appSearchBar).getActionView()).setQuery(text, false);
        idle();
    }

    @Test
    public void showsATabPerStoredCategoryThenMoviesAndSeries() {
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("News", "Sports", "Movies", "Series"), titles);
        assertEquals(Arrays.asList("News One", "News Two"), listed());
        // The logo view is a NetworkImageView, which loads its picture from a URL.
        assertTrue(currentList(activity).getChildAt(0).findViewById(R.id.channel_logo) instanceof NetworkImageView);

        selectTab(activity, 1);
        assertEquals(Arrays.asList("Sports Arena"), listed());
    }

    @Test
    public void searchListsMatchesAcrossCategoriesKeepsTheListOnAMissAndRestoresOnOneLetter() {
        // A match is listed from any category: here a Sports channel while the News tab is shown.
        search("Arena");
        assertEquals(Arrays.asList("Sports Arena"), listed());

        // A query with no match leaves the previous results in place and shows a toast naming the
        // query.
        search("zz");
        assertEquals(Arrays.asList("Sports Arena"), listed());
        assertEquals("No results for zz", ShadowToast.getTextOfLatestToast());

        // A one-letter query restores the tab's own rows instead of searching.
        search("z");
        assertEquals(Arrays.asList("News One", "News Two"), listed());
    }

    @Test
    public void logoutClearsThePreferencesAndOpensTheLoginScreen() {
        SharedPreferences preferences = activity.getSharedPreferences("activatecode", Context.MODE_PRIVATE);
        // commit writes synchronously, so both values are stored before logout runs.
        preferences.edit().putString("activationcode", "DEMO-MOVIES").putString("imei", "1").commit();

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);

        // Logout empties the whole preference file, not just the code, then starts login and
        // finishes this screen.
        assertTrue(preferences.getAll().isEmpty());
        assertEquals(LoginV9Activity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theThirdBackPressLeavesTheApp() {
        activity.onBackPressed();
        activity.onBackPressed();
        // The first two presses only show a toast each, so two toasts are counted and the third
        // press finishes the activity.
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Press again to exit app", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moviesTabListsAndSearchesOnlyMovies() {
        // With News and Sports as tabs 0 and 1, tab 2 is Movies and tab 3 is Series.
        tabListsAndSearchesOnly(2, "Movie Night Train");
    }

    @Test
    public void seriesTabListsAndSearchesOnlySeries() {
        tabListsAndSearchesOnly(3, "Series Space Crew");
    }

    /**
     * In the given tab: only its own row is listed; the query ie, which matches a movie and a
     * series, still lists only that row; and a miss keeps the list and shows a toast.
     */
    private void tabListsAndSearchesOnly(int tab, String row) {
        selectTab(activity, tab);
        assertEquals(Arrays.asList(row), listed());

        // "ie" is in the movie's name and in the series'.
        search("ie");
        assertEquals(Arrays.asList(row), listed());

        search("zz");
        assertEquals(Arrays.asList(row), listed());
        assertEquals("No results for zz", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds unsaved categories holding only a name, used as adapter input or, after insert, as a
     * stored row.
     */
    private static List<ChannelCategory> categories(String... names) {
        List<ChannelCategory> categories = new ArrayList<>();
        for (String name : names) {
            ChannelCategory category = new ChannelCategory();
            category.setName(name);
            categories.add(category);
        }
        return categories;
    }

    private CategoryPageAdapter pages() {
        return (CategoryPageAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
    }

    @Test
    public void newCategoriesGiveEachPageItsOwnChannels() {
        // A list starting at Sports must rebuild the first page with Sports rows rather than keep
        // the News page's rows.
        pages().updateChannelCategory(categories("Sports", "Movies", "Series"));
        idle();

        assertEquals("Sports", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        assertEquals(Arrays.asList("Sports Arena"), listed());
    }

    @Test
    public void aTabThatOpenedEmptyShowsItsSearchAndTakesRowsOnlyOnTheUiThread() throws Exception {
        // A stored category with no channels yet.
        categories("Radio").get(0).insert();
        // Rebuilt so the new category gets a tab; index 2 is then the Radio page, which opens with
        // no rows.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(activity, 2);
        assertEquals(Arrays.asList(), listed());
        search("Arena");
        assertEquals(Arrays.asList("Sports Arena"), listed());

        // Rows are added straight to the database, so a page sees them only when fetchData runs.
        channel("Radio", "Radio Jazz", 1, 0, 0);
        channel("Radio", "Radio Talk", 1, 0, 0);
        channel("MOVIES", "Movie Desert Road", 0, 1, 0);
        fetchedOnAnotherThread(Arrays.asList("Sports Arena"), Arrays.asList("Radio Jazz", "Radio Talk"));
        selectTab(activity, 3);
        fetchedOnAnotherThread(Arrays.asList("Movie Night Train"), Arrays.asList("Movie Night Train", "Movie Desert Road"));
    }

    private void fetchedOnAnotherThread(List<String> before, List<String> after) throws Exception {
        RecyclerView list = currentList(activity);
        final Fragment page = pages().getCurrentFragment();
        Thread fetch = new Thread(() -> {
            if (page instanceof MovieFragment) {
                ((MovieFragment) page).fetchData();
            } else {
                ((ChannelListFragment) page).fetchData();
            }
        });
        fetch.start();
        // Waits at most 15 seconds for the worker to end.
        fetch.join(15000);
        // Right after the worker ends, the adapter still holds the earlier count, so the fetched
        // rows were not handed to it from the worker thread.
        assertEquals(before.size(), list.getAdapter().getItemCount());
        // The visible list then shows the fetched rows: for example, on the Radio page the one
        // search result is replaced by Radio Jazz and Radio Talk.
        assertEquals(after, listed());
    }

    private static Bitmap logo(RecyclerView list) {
        Drawable logo = ((ImageView) list.getChildAt(0).findViewById(R.id.channel_logo)).getDrawable();
        // Null when the image view has no drawable; otherwise the drawable is cast to
        // BitmapDrawable.
        return logo == null ? null : ((BitmapDrawable) logo).getBitmap();
    }

    @Test
    public void aRowReboundToAChannelWithNoPictureShowsNoLogo() throws Exception {
        // serves the app's own icon as a logo
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_remove_circle.png"));
        // Port 0 on loopback lets the system pick a free port, which is read back through
        // getAddress when the logo URL is built.
        HttpServer logos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logos.createContext("/", exchange -> {
            // The length is known, so it is sent up front and closing the body ends the exchange.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        logos.start();
        try {
            // Each row is a category name followed by its islive, ismovie and isseries flags, so a
            // logo row and a plain row are added to News, Movies and Series.
            String[][] flags = {{"News", "1", "0", "0"}, {"MOVIES", "0", "1", "0"}, {"SERIES", "0", "0", "1"}};
            for (String[] row : flags) {
                int islive = Integer.parseInt(row[1]), ismovie = Integer.parseInt(row[2]), isseries = Integer.parseInt(row[3]);
                ChannelMovie logo = channel(row[0], "Logo " + row[0], islive, ismovie, isseries);
                logo.setPicture("http://127.0.0.1:" + logos.getAddress().getPort() + "/logo.png");
                // update writes the changed picture back to the stored row.
                logo.update();
                ChannelMovie plain = channel(row[0], "Plain " + row[0], islive, ismovie, isseries);
                plain.setPicture(null);
                plain.update();
            }
            // Tabs 0, 2 and 3 are News, Movies and Series; in each, a row with a picture is shown
            // first so the same row view is then rebound to one without a picture.
            for (int tab : new int[]{0, 2, 3}) {
                selectTab(activity, tab);
                search("Logo");
                waitUntil("the logo", () -> logo(currentList(activity)) != null);
                search("Plain");
                // After rebinding, the earlier bitmap must not remain on the view.
                assertNull(logo(currentList(activity)));
                // Clearing the query restores the tab before the next tab is chosen.
                search("");
            }
        } finally {
            // stop(0) closes at once without waiting for open exchanges.
            logos.stop(0);
        }
    }
}

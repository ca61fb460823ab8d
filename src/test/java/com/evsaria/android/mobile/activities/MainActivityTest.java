package com.evsaria.android.mobile.activities;

import static com.evsaria.android.mobile.AppTestSupport.currentList;
import static com.evsaria.android.mobile.AppTestSupport.nextStarted;
import static com.evsaria.android.mobile.AppTestSupport.idle;
import static com.evsaria.android.mobile.AppTestSupport.openMainScreen;
import static com.evsaria.android.mobile.AppTestSupport.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evsaria.android.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        assertTrue(currentList(activity).getChildAt(0).findViewById(R.id.channel_logo) instanceof NetworkImageView);

        selectTab(activity, 1);
        assertEquals(Arrays.asList("Sports Arena"), listed());
    }

    @Test
    public void searchListsMatchesAcrossCategoriesKeepsTheListOnAMissAndRestoresOnOneLetter() {
        search("Arena");
        assertEquals(Arrays.asList("Sports Arena"), listed());

        search("zz");
        assertEquals(Arrays.asList("Sports Arena"), listed());
        assertEquals("No results for zz", ShadowToast.getTextOfLatestToast());

        search("z");
        assertEquals(Arrays.asList("News One", "News Two"), listed());
    }

    @Test
    public void logoutClearsThePreferencesAndOpensTheLoginScreen() {
        SharedPreferences preferences = activity.getSharedPreferences("activatecode", Context.MODE_PRIVATE);
        preferences.edit().putString("activationcode", "DEMO-MOVIES").putString("imei", "1").commit();

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);

        assertTrue(preferences.getAll().isEmpty());
        assertEquals(LoginV9Activity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theThirdBackPressLeavesTheApp() {
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Press again to exit app", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moviesTabListsAndSearchesOnlyMovies() {
        tabListsAndSearchesOnly(2, "Movie Night Train");
    }

    @Test
    public void seriesTabListsAndSearchesOnlySeries() {
        tabListsAndSearchesOnly(3, "Series Space Crew");
    }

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
}

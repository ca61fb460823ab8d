/*
 * Robolectric tests that tap rows of the main screen's lists and check what each tap does. The
 * Favourites table counts a view under the row's name, the tapped row gets a colored background,
 * and a PlayerActivity shows that name and plays the expected stream link with player options that
 * differ by tab. setUp opens the main screen before each test. The tap helper clicks a row, reads
 * the next started intent and builds the player from that same intent, so every player check sees
 * only what the intent carried.
 */
package com.evsaria.android.mobile.adapters;

import static com.evsaria.android.mobile.AppTestSupport.currentList;
import static com.evsaria.android.mobile.AppTestSupport.nextStarted;
import static com.evsaria.android.mobile.AppTestSupport.rows;
import static com.evsaria.android.mobile.AppTestSupport.idle;
import static com.evsaria.android.mobile.AppTestSupport.openMainScreen;
import static com.evsaria.android.mobile.AppTestSupport.selectTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evsaria.android.mobile.activities.MainActivity;
import com.evsaria.android.mobile.media.PlayerActivity;
import com.evsaria.android.mobile.models.Favourites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTapTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = openMainScreen();
    }

    /**
     * The cast assumes rows use a plain color background; any other drawable throws
     * ClassCastException and fails the test.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /**
     * Requires exactly one Favourites row, so a tap that inserted a second row instead of updating
     * the first also fails here.
     */
    private static Favourites favourite(String channel) {
        List<Favourites> favourites = rows(Favourites.class);
        assertEquals(1, favourites.size());
        assertEquals(channel, favourites.get(0).getChannelname());
        return favourites.get(0);
    }

    /**
     * The intent must name PlayerActivity, and the player is built and set up from that intent, so
     * its title and link come only from what the tapped row put in it.
     */
    private PlayerActivity tap(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        idle();
        Intent intent = nextStarted(activity);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * The title is read from the first child of the video view's parent, and the link from the
     * data source the IjkMediaPlayer was given.
     */
    private static void assertPlays(PlayerActivity player, String title, String link) {
        TextView topBar = (TextView) ((ViewGroup) player.getVideoView().getParent()).getChildAt(0);
        assertEquals(title, topBar.getText().toString());
        assertEquals(link, player.getVideoView().getPlayer().getMediaPlayer().getDataSource());
    }

    @Test
    public void tappingAChannelCountsTheViewHighlightsTheRowAndPlaysItFullScreen() {
        RecyclerView list = currentList(activity);

        // Position 1 is the second row, "News Two".
        PlayerActivity player = tap(list, 1);
        assertEquals(1, favourite("News Two").getViews());
        assertEquals(Color.YELLOW, background(list.getChildAt(1)));
        // Row 0 stays transparent, so only the tapped row is highlighted, in yellow for this list.
        assertEquals(Color.TRANSPARENT, background(list.getChildAt(0)));

        assertPlays(player, "News Two", "http://127.0.0.1:1/stream/News-Two.m3u8");
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        IjkMediaPlayer mediaPlayer = player.getVideoView().getPlayer().getMediaPlayer();
        assertEquals(1L, mediaPlayer.getOptions(4).get("infbuf"));
        assertEquals(1L, mediaPlayer.getOptions(1).get("multiple_requests"));

        // A second tap on the same row updates the existing row: views goes from 1 to 2 and
        // favourite() still finds only one row.
        tap(list, 1);
        assertEquals(2, favourite("News Two").getViews());
    }

    @Test
    public void movieAndSeriesRowsCountTheViewAndPlayWithReconnectOptions() {
        firstRowOfTabTapped(2, "Movie Night Train");
        firstRowOfTabTapped(3, "Series Space Crew");
    }

    private void firstRowOfTabTapped(int tab, String name) {
        selectTab(activity, tab);
        RecyclerView list = currentList(activity);

        PlayerActivity player = tap(list, 0);
        // This filters by name instead of calling favourite(), because on the series call the
        // movie row from the first call is already stored, so the table holds two rows.
        assertEquals(1, rows(Favourites.class).stream()
                .filter(f -> f.getChannelname().equals(name) && f.getViews() == 1).count());
        assertEquals(Color.GREEN, background(list.getChildAt(0)));
        assertPlays(player, name, "http://127.0.0.1:1/stream/" + name.replace(' ', '-') + ".m3u8");
        // Unlike the live channel, which asks for sensor landscape, these players leave the
        // orientation unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());
        IjkMediaPlayer mediaPlayer = player.getVideoView().getPlayer().getMediaPlayer();
        assertEquals(30000000L, mediaPlayer.getOptions(1).get("timeout"));
        assertEquals(1L, mediaPlayer.getOptions(1).get("reconnect"));
        assertEquals("Connection: keep-alive\r\nuser-agent: okhttp\r\n", mediaPlayer.getOptions(1).get("headers"));
        assertEquals(1L, mediaPlayer.getOptions(4).get("mediacodec"));

        // a row the user marked favourite keeps its mark
        Favourites favourite = rows(Favourites.class).stream().filter(f -> f.getChannelname().equals(name)).findFirst().get();
        // The mark is written to the stored row before the second tap, so the tap's view count
        // update must keep isfavourite at 1 while views reaches 2.
        favourite.setIsfavourite(1);
        favourite.update();
        tap(list, 0);
        // The row is read again, because the object loaded before the tap does not show what the
        // tap wrote.
        favourite = rows(Favourites.class).stream().filter(f -> f.getChannelname().equals(name)).findFirst().get();
        assertEquals(2, favourite.getViews());
        assertEquals(1, favourite.getIsfavourite());
    }
}

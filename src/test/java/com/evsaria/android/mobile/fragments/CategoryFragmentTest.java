/*
 * Stores twelve categories, shows CategoryFragment created with "all" inside a bare
 * FragmentActivity, and checks that the list shows exactly the first ten names in insertion order.
 */
package com.evsaria.android.mobile.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.models.ChannelCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The h1200dp qualifier makes the screen tall enough for all ten rows to be laid out, since
 * RecyclerView only has children for the rows it lays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CategoryFragmentTest {

    @Test
    public void listsTheFirstTenStoredCategoriesByName() {
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            ChannelCategory category = new ChannelCategory();
            category.setName("Category " + i);
            category.insert();
            // Categories 11 and 12 are stored but left out of expected, so the test fails if the
            // fragment shows more than ten.
            if (i <= 10) {
                expected.add("Category " + i);
            }
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment fragment = CategoryFragment.newInstance("all");
        // commitNow attaches the fragment at once, and idling the main looper then lets posted
        // work fill and lay out the list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.getView().findViewById(R.id.category_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(expected, shown);
    }
}

package com.evsaria.android.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.adapters.CategoryPageAdapter;
import com.evsaria.android.mobile.fragments.ChannelListFragment;
import com.evsaria.android.mobile.fragments.MovieFragment;
import com.evsaria.android.mobile.fragments.SeriesFragment;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private String TAG = "MainActivity";
    private CategoryPageAdapter adapter;

    private List<ChannelCategory> category = new ArrayList<>();

    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private String ACTIVATIONCODEPREF = "activatecode";

    private int backPressedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);

        sharedpreferences = getSharedPreferences(ACTIVATIONCODEPREF, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        }

        adapter = new CategoryPageAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.viewpager);

        // Reads the categories stored at login on the calling thread. With an empty table, the
        // pager gets only the Movies and Series tabs.
        List<ChannelCategory> livechannels = SQLite.select().from(ChannelCategory.class).queryList();

        ChannelCategory movies = new ChannelCategory();
        movies.setName("Movies");
        ChannelCategory series = new ChannelCategory();
        series.setName("Series");

        category.addAll(livechannels);
        category.add(movies);
        category.add(series);

        adapter.updateChannelCategory(category);
        viewPager.setAdapter(adapter);

        // The toolbar check uses '>' while this one uses '>=', so on exactly Ice Cream Sandwich
        // the tabs are set up without the support toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            TabLayout tabLayout = findViewById(R.id.tabs);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_logout) {

            // Clears every key in the "activatecode" file, not just the activation code.
            editor.clear();
            editor.commit();
            Intent intent = new Intent(MainActivity.this, LoginV9Activity.class);
            startActivity(intent);
            // finish() takes this screen off the back stack, so Back from the login screen does
            // not return here.
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.appSearchBar);

        // Obtain a reference to the object of SearchView from the menu item
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Now use the setOnQueryTextListener listener to find what string is the user entering
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            public boolean onQueryTextChange(final String newText) {

                Fragment fragment = adapter.getCurrentFragment();
                // Only queries of two or more characters search. Shorter text, including a cleared
                // box, reloads the full list.
                if (newText.length() > 1) {
                    Log.wtf(TAG, "Searching 1 for " + newText);
                    try {
                        // The Movies and Series pages search only their own rows.
                        if (fragment instanceof ChannelListFragment) {
                            Log.wtf(TAG, "Searching for " + newText);
                            ((ChannelListFragment) fragment).updateSearch(newText);
                            Log.wtf(TAG, "Finished searching for " + newText);
                        } else if (fragment instanceof MovieFragment) {
                            ((MovieFragment) fragment).updateSearch(newText);
                        } else if (fragment instanceof SeriesFragment) {
                            ((SeriesFragment) fragment).updateSearch(newText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    if (fragment instanceof ChannelListFragment) {
                        ((ChannelListFragment) fragment).fetchData();
                    } else if (fragment instanceof MovieFragment) {
                        ((MovieFragment) fragment).fetchData();
                    } else if (fragment instanceof SeriesFragment) {
                        ((SeriesFragment) fragment).fetchData();
                    }
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        // The counter is never reset, so the third press exits no matter how much time has passed.
        // After two warnings, any later Back press quits.
        if (backPressedCount >= 2) {

            finish();

        } else {

            backPressedCount += 1;

            Toast.makeText(this, "Press again to exit app", Toast.LENGTH_LONG).show();

        }

    }
}

package com.evsaria.android.mobile.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.evsaria.android.mobile.fragments.ChannelListFragment;
import com.evsaria.android.mobile.fragments.MovieFragment;
import com.evsaria.android.mobile.fragments.SeriesFragment;
import com.evsaria.android.mobile.models.ChannelCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager holding one ChannelListFragment per ChannelCategory, keyed by the category name; the
 * Movies and Series pages get a MovieFragment and a SeriesFragment.
 */
public class CategoryPageAdapter extends FragmentPagerAdapter {

    private int mNumOfTabs;
    private Context mContext;
    private List<ChannelCategory> category=new ArrayList<>();
    private Fragment currentFragment;

    public CategoryPageAdapter(Context context, FragmentManager fm){
        super(fm);
        this.mContext = context;
    }

    public CategoryPageAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    private String title;
    public void updateChannelCategory(List<ChannelCategory> channels)
    {
        // The entries are copied in, so later changes to the caller's list reach the pager only
        // through another call.
        category.clear();
        category.addAll(channels);
        notifyDataSetChanged();
    }

    // Order of the fragments in view pager
    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only for a category that has no fragment yet, so title
        // is the last page created, not the page on screen.
        String name =category.get(position).getName();
        title=name;
        Log.wtf("Pager Cat ID ",name);

        if (name.equals("Movies")) {
            currentFragment = MovieFragment.newInstance(name);
        } else if (name.equals("Series")) {
            currentFragment = SeriesFragment.newInstance(name);
        } else {
            currentFragment= ChannelListFragment.newInstance(name);
        }

        return currentFragment;
    }

    // A page's fragment is kept under its category name, so new categories get new fragments
    @Override
    public long getItemId(int position) {
        return category.get(position).getName().hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // Count number of tabs
    @Override
    public int getCount() {
        // The tab count always follows the list, so a count given to the constructor is
        // overwritten here.
        mNumOfTabs=category.size();
        return mNumOfTabs;
    }

    // Tab Titles
    @Override
    public CharSequence getPageTitle(int position) {

        return category.get(position).getName();

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // getItem also sets currentFragment, so this keeps it on the page the pager shows.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public String getTitle()
    {

        return title;

    }
}

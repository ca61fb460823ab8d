/*
 * Lists the ChannelMovie records whose catname matches the name argument through a ChannelAdapter,
 * and can swap them for a name search across all records. fetchData and updateSearch query DBFlow
 * on the calling thread and pass the result to the adapter's updateChannels, and onResume asks the
 * adapter to refresh.
 */
package com.evsaria.android.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.adapters.ChannelAdapter;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.models.ChannelMovie_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class ChannelListFragment extends Fragment{

    private static Bundle mBundleRecyclerViewState;
    int itemCount = 0;
    private String name;
    private String categoryname;
    private String TAG = "ChannelListFragment";
    private List<ChannelMovie> channels = new ArrayList<>();
    private ChannelAdapter channeladapter;
    private RecyclerView recyclerView;
    private int currentPage = 1;
    private boolean isLastPage = false;
    private int totalPage = 10;
    private boolean isLoading = false;
    private final String KEY_RECYCLER_STATE = "recycler_state";

    public ChannelListFragment() {
    }

    /**
     * Stores name in the arguments bundle; fetchData later filters on it as the category.
     */
    public static ChannelListFragment newInstance(String name) {
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channel_list, container, false);
        name = getArguments().getString("name", "");

        recyclerView = rootView.findViewById(R.id.channel_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter must exist before fetchData, which hands its result to it; the adapter is
        // attached to the list afterwards.
        channeladapter = new ChannelAdapter(channels);

        fetchData();

        recyclerView.setAdapter(channeladapter);

        return rootView;
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // channeladapter is set in onCreateView, which the lifecycle runs before onResume.
        channeladapter.refresh();

    }

    /**
     * Results are sorted by id, with name only breaking ties between equal ids; a name matching no
     * catname yields an empty list, which is still passed to updateChannels.
     */
    public void fetchData() {
        int offset  = 1;
        List<ChannelMovie> newmovies = SQLite.select()
                .from(ChannelMovie.class)
                .where(ChannelMovie_Table.catname.eq(name))
                .orderBy(ChannelMovie_Table.id.asc())
                .orderBy(ChannelMovie_Table.name.asc())
                .queryList();

        Log.wtf(TAG,"Offset "+String.valueOf(offset));
        Log.wtf(TAG,"New Movies "+String.valueOf(newmovies.size()));
        channeladapter.updateChannels(newmovies);


    }
    /**
     * Matches any name containing search, with % and _ in it acting as LIKE wildcards, and drops
     * the category filter. An empty result leaves the list as it was and shows a toast instead.
     */
    public void updateSearch(String search) {
        Log.wtf(TAG,"Searching for "+search);

        List<ChannelMovie> newmovies = SQLite.select()
                .from(ChannelMovie.class)
                .where(ChannelMovie_Table.name.like("%"+search+"%"))
                .orderBy(ChannelMovie_Table.id.asc())
                .orderBy(ChannelMovie_Table.name.asc())
                .queryList();
        Log.wtf(TAG,"Results for "+search+" total:"+String.valueOf(newmovies.size()));
        if (newmovies.size()>0) {
            channeladapter.updateChannels(newmovies);
        }else
        {
            Toast.makeText(getContext(), "No results for "+search, Toast.LENGTH_LONG).show();
        }


    }





}

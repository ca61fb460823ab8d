/*
 * Lists ChannelMovie records flagged ismovie = 1 through a MovieAdapter, and can narrow them with
 * a name search. fetchData and updateSearch query DBFlow on the calling thread and pass the result
 * to the adapter's updateChannels; onResume asks the adapter to refresh. As a
 * MovieAdapter.ChannelMovieSelector it keeps the last selected item in currentchannel.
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
import com.evsaria.android.mobile.adapters.MovieAdapter;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.models.ChannelMovie_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class MovieFragment extends Fragment implements MovieAdapter.ChannelMovieSelector {

    private static Bundle mBundleRecyclerViewState;
    int itemCount = 0;
    private String name;
    private String categoryname;
    private String TAG = "MovieFragment";
    private List<ChannelMovie> channels = new ArrayList<>();
    private MovieAdapter channeladapter;
    private RecyclerView recyclerView;
    private int currentPage = 1;
    private boolean isLastPage = false;
    private int totalPage = 10;
    private boolean isLoading = false;
    private final String KEY_RECYCLER_STATE = "recycler_state";
    private ChannelSelector channelSelector;
    /**
     * Null until onChannelMovieSelected is first called.
     */
    private ChannelMovie currentchannel=null;
    private boolean isVisited = false;

    public MovieFragment() {
    }

    /**
     * Puts name in the arguments bundle, which the framework restores if it recreates the
     * fragment.
     */
    public static MovieFragment newInstance(String name) {
        MovieFragment fragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_list, container, false);
        // Requires the arguments bundle set by newInstance; getArguments returns null otherwise.
        name = getArguments().getString("name", "");

        recyclerView = rootView.findViewById(R.id.channel_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its contents, so adapter changes need not
        // re-measure it.
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before fetchData, which hands its result to it.
        channeladapter = new MovieAdapter(channels);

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
        // channeladapter is set in onCreateView, which runs before onResume.
        channeladapter.refresh();

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * No orderBy is given, so rows come in whatever order the database returns them.
     */
    public void fetchData() {
        int offset  = 1;
        List<ChannelMovie> newmovies = SQLite.select()
                .from(ChannelMovie.class)
                 .where(ChannelMovie_Table.ismovie.eq(1))
                .queryList();

        Log.wtf(TAG,"Offset "+String.valueOf(offset));
        Log.wtf(TAG,"New Movies "+String.valueOf(newmovies.size()));
        channeladapter.updateChannels(newmovies);


    }
    /**
     * The search keeps the ismovie = 1 filter, and % and _ in search act as LIKE wildcards. An
     * empty result keeps the current list and shows a toast.
     */
    public void updateSearch(String search) {
        Log.wtf(TAG,"Searching for "+search);

        List<ChannelMovie> newmovies = SQLite.select()
                .from(ChannelMovie.class)
                .where(ChannelMovie_Table.name.like("%"+search+"%")).and(ChannelMovie_Table.ismovie.eq(1))
                .queryList();
        Log.wtf(TAG,"Results for "+search+" total:"+String.valueOf(newmovies.size()));
        if (newmovies.size()>0) {
            channeladapter.updateChannels(newmovies);
        }else
        {
            Toast.makeText(getContext(), "No results for "+search, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Stores the selection, then passes it to channelSelector when one is set.
     */
    @Override
    public void onChannelMovieSelected(ChannelMovie channelmovie) {
        currentchannel = channelmovie;
        if (channelSelector != null) {
            channelSelector.onChannelSelected(channelmovie);
        }

    }
    /**
     * Callback that receives one selected ChannelMovie.
     */
    public interface ChannelSelector {
        void onChannelSelected(ChannelMovie channelMovie);
    }




}

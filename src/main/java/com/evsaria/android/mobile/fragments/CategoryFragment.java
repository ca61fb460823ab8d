/*
 * Shows at most the first ten ChannelCategory records from the DBFlow database in a vertical list
 * through ChannelCategoryAdapter, querying again each time its view is created.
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

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.adapters.ChannelCategoryAdapter;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class CategoryFragment extends Fragment {
    private String name;
    private String categoryname;
    private List<ChannelCategory> category;

    /**
     * Keeps the name in the arguments bundle, which the framework restores if it recreates the
     * fragment.
     */
    public static CategoryFragment newInstance(String name) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.category_list, container, false);
        // Requires an arguments bundle, as set by newInstance; getArguments returns null
        // otherwise.
        name = getArguments().getString("name", "");

        List<ChannelCategory> allCategories = SQLite.select().
                from(ChannelCategory.class).queryList();
        // subList is a view over the query result capped at ten: 3 records give 3 rows, 25 give
        // 10, and none gives an empty list.
        category = allCategories.subList(0, Math.min(10, allCategories.size()));

        Log.wtf("Total Category", String.valueOf(category.size()));

        RecyclerView recyclerView = rootView.findViewById(R.id.category_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(new ChannelCategoryAdapter(category));

        return rootView;
    }





}

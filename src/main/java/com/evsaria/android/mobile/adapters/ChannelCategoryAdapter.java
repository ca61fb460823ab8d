package com.evsaria.android.mobile.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsaria.android.mobile.models.ChannelCategory;

import java.util.List;

/**
 * One row a category, showing its name.
 */
public class ChannelCategoryAdapter extends RecyclerView.Adapter<ChannelCategoryAdapter.ViewHolder> {

    private final List<ChannelCategory> mValues;

    public ChannelCategoryAdapter(List<ChannelCategory> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.categoryName.setText(mValues.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView categoryName;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(android.R.id.text1);
        }
    }
}

/*
 * Binds a list of ChannelMovie items to RecyclerView rows that show a logo and a name. A tap adds
 * to a view count for that name in the Favourites table, makes the row the single selected one and
 * hands its link to NStreamPlayer. updateChannels replaces the whole list, and removeItem and
 * removeItems trim it, each followed by the matching RecyclerView notification. refresh posts a
 * redraw through MainActivity using the Context kept from the last inflated row, so it does
 * nothing until onCreateViewHolder has run.
 */
package com.evsaria.android.mobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.activities.MainActivity;
import com.evsaria.android.mobile.media.NStreamPlayer;
import com.evsaria.android.mobile.media.Option;
import com.evsaria.android.mobile.media.VideoInfo;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.models.Favourites;
import com.evsaria.android.mobile.models.Favourites_Table;
import com.evsaria.android.mobile.util.CustomVolleyRequestQueue;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChannelAdapter extends SelectableAdapter<ChannelAdapter.ViewHolder> {
    private static final String TAG = ChannelAdapter.class.getSimpleName();
    private static final int ITEM_COUNT = 50;
    private static final int TYPE_INACTIVE = 0;
    private static final int TYPE_ACTIVE = 1;
    /**
     * Static, so the last tapped name is shared by every ChannelAdapter instance; it is written on
     * each click and only logged here.
     */
    private static String selected = null;
    /**
     * The constructor replaces this with the caller's own list object, so updateChannels and the
     * remove methods change that same list.
     */
    private List<ChannelMovie> mValues = new ArrayList<>();
    /**
     * Holds the adapter position of the highlighted row; the click handler keeps it at zero or one
     * entries.
     */
    private final ArrayList<Integer> selectedItem = new ArrayList<>();
    /**
     * Null until onCreateViewHolder inflates a row; refresh checks it before casting it to
     * MainActivity.
     */
    private Context ctx;

    public ChannelAdapter(List<ChannelMovie> items) {
        mValues = items;
        ctx = null;
        Log.wtf("Total Channels ", String.valueOf(mValues.size()));
    }

    public void updateChannels(final List<ChannelMovie> movies) {
        // The list is swapped and the change notified on the UI thread, at once when called there,
        // so callers may run on other threads. The notify goes out even before any row exists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mValues.clear();
                mValues.addAll(movies);
                Log.wtf(TAG, "ChannelAdapter " + String.valueOf(mValues.size()));
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebinds every row on the UI thread; before any row has been created ctx is null and the call
     * only logs the size.
     */
    public void refresh() {
        Log.wtf(TAG, "ChannelAdapter " + String.valueOf(mValues.size()));

        if (ctx != null) {
            ((MainActivity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The position must be in 0..size-1, or List.remove throws before anything is notified.
     */
    public void removeItem(int position) {
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the given positions, grouping runs of adjacent positions into one range removal.
     * Example: [2,5,3,4,9] sorts to [9,5,4,3,2]; 9 has no neighbour 8, so removeItem(9) runs; then
     * 5,4,3,2 form a run of four, and removeRange(2,4) drops indexes 2 to 5. The caller's list is
     * sorted and emptied in place.
     */
    public void removeItems(List<Integer> positions) {
        // Reverse-sort the list
        Collections.sort(positions, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs - lhs;
            }
        });

        // Split the list in ranges
        while (!positions.isEmpty()) {
            if (positions.size() == 1) {
                removeItem(positions.get(0));
                positions.remove(0);
            } else {
                int count = 1;
                // Extends the run while each next entry is exactly one below the one before it.
                while (positions.size() > count && positions.get(count).equals(positions.get(count - 1) - 1)) {
                    ++count;
                }

                if (count == 1) {
                    removeItem(positions.get(0));
                } else {
                    // The last entry of a descending run is its lowest position, which is where
                    // the range starts.
                    removeRange(positions.get(count - 1), count);
                }

                for (int i = 0; i < count; ++i) {
                    positions.remove(0);
                }
            }
        }
    }

    private void removeRange(int positionStart, int itemCount) {
        // Removing at the same index repeatedly works because each removal shifts the next item
        // down into that slot.
        for (int i = 0; i < itemCount; ++i) {
            mValues.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_item, parent, false);
        // Kept for refresh; each newly inflated row overwrites it with its own context.
        ctx = v.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            final String name = mValues.get(position).getName();
            final String url = mValues.get(position).getLink();
            // Shadows the field, so the click handler and the player use this row's own context.
            final Context ctx = holder.mView.getContext();
            ImageLoader mImageLoader = CustomVolleyRequestQueue.getInstance(ctx).getImageLoader();

            holder.mItem = mValues.get(position);

            if (mValues.get(position).getPicture() != null) {
                holder.networkImageView.setImageUrl(mValues.get(position).getPicture(), mImageLoader);
            } else {
                // A recycled row drops the logo of the channel it showed before.
                holder.networkImageView.setImageUrl(null, mImageLoader);
            }
            try {
                if (name != null) {
                    holder.channelName.setText(name);

                } else {
                    holder.channelName.setText("No name");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // A selected row binds yellow, so the green set on a tap turns yellow once the rebind
            // queued by that tap runs.
            if (selectedItem.contains(position)) {
                holder.mView.setBackgroundColor(Color.YELLOW);
            } else {
                holder.mView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    List<Favourites> favourites = new ArrayList<>();
                    int views = 0;
                    try {
                        // Finds stored records by channel name. If one exists, the first one's
                        // views go up by one; otherwise a new record is inserted with views 1 and
                        // isfavourite 0. A database error is printed, and the tap still goes on to
                        // selection and playback.
                        favourites = SQLite.select().from(Favourites.class).where(Favourites_Table.channelname.eq(name)).queryList();


                        if (favourites.size() > 0) {
                            Favourites savfav = favourites.get(0);
                            views = savfav.getViews();
                            Log.wtf(TAG, "Total Favourite " + String.valueOf(favourites.size()));
                            Log.wtf(TAG, "Found Favourite " + savfav.getChannelname() + " Number of views " + String.valueOf(savfav.getViews()));
                            views = views + 1;

                            savfav.setViews(views);
                            boolean updated = savfav.update();
                            if (updated) {
                                Log.wtf(TAG, "Favourite Updated");
                            } else {
                                Log.wtf(TAG, "Favourite Not Updated");
                            }

                        } else {
                            Log.wtf(TAG, "Total Favourite " + String.valueOf(favourites.size()));
                            int isfavourite = 0;
                            views = views + 1;
                            Favourites fav = new Favourites();// saving favourite

                            fav.setViews(views);
                            fav.setChannelname(name);
                            fav.setIsfavourite(isfavourite);
                            fav.insert();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    selected = name;

                    Log.wtf("Channel Selected 1 ", selected);
                    v.setBackgroundColor(Color.GREEN);
                    ///Select Item when clicked
                    ((MainActivity) v.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (selectedItem.isEmpty()) {
                                selectedItem.add(position);
                            } else {
                                int oldSelected = selectedItem.get(0);
                                selectedItem.clear();
                                selectedItem.add(position);
                                notifyItemChanged(oldSelected);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    // Builds the playback request from the link and name captured at bind time.
                    // The player opens full screen only with its top bar shown.
                    VideoInfo videoInfo = new VideoInfo(Uri.parse(url))
                            .setTitle(name)
                            .setAspectRatio(0)
                            .setFullScreenOnly(true)
                            .addOption(Option.create(4, "infbuf", 1L))
                            .addOption(Option.create(1, "multiple_requests", 1L))
                            .setShowTopBar(true);
                    NStreamPlayer.play(ctx, videoInfo);

                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type; the get call still throws for a position outside the
        // list.
        mValues.get(position);
        return TYPE_ACTIVE;
    }

    /**
     * Caches the logo and name views of one channel_item row and the item last bound to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = ViewHolder.class.getSimpleName();
        public final NetworkImageView networkImageView;
        public final TextView channelName;
        public final View mView;
        TextView subtitle;
        TextView title;
        View selectedOverlay;
        public ChannelMovie mItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            networkImageView = itemView.findViewById(R.id.channel_logo);
            channelName = itemView.findViewById(R.id.channel_name);
        }

    }
}

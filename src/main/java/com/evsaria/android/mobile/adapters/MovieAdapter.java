/*
 * Binds ChannelMovie items to channel_item rows that show a logo and a name, as ChannelAdapter
 * does, and starts playback of a row's link on tap. Each tap first stores a view count per name in
 * the Favourites table with a single save call. It then makes that row the one selected, bound
 * green, and opens NStreamPlayer with a longer list of stream options and without forcing full
 * screen. updateChannels replaces the list, and removeItem and removeItems trim it. refresh
 * redraws through the MainActivity context kept from the last inflated row.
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

public class MovieAdapter extends SelectableAdapter<MovieAdapter.ViewHolder> {
    private static final String TAG = MovieAdapter.class.getSimpleName();
    private static final int ITEM_COUNT = 50;
    private static final int TYPE_INACTIVE = 0;
    private static final int TYPE_ACTIVE = 1;
    /**
     * Static, so every MovieAdapter instance shares the last tapped name; it is only written and
     * logged.
     */
    private static String selected = null;
    /**
     * The constructor assigns the caller's list itself here, so later updates and removals change
     * that list object.
     */
    private List<ChannelMovie> mValues = new ArrayList<>();
    /**
     * Adapter position of the highlighted row; a tap leaves exactly one entry.
     */
    private final ArrayList<Integer> selectedItem = new ArrayList<>();
    private ChannelMovieSelector channelMovieSelector;
    /**
     * Set by onCreateViewHolder; while null, refresh skips the redraw.
     */
    private Context ctx;

    public MovieAdapter(List<ChannelMovie> items) {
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
                Log.wtf(TAG, "ChannelListAdapter " + String.valueOf(mValues.size()));
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Before any row has been inflated, this only logs the current size.
     */
    public void refresh() {
        Log.wtf(TAG, "ChannelListAdapter " + String.valueOf(mValues.size()));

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
     * The position must be in 0..size-1, or List.remove throws before the notification.
     */
    public void removeItem(int position) {
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sorts the caller's list in descending order and then empties it, removing runs of
     * consecutive positions as one range. Example: [7,1,2] becomes [7,2,1]; 7 has no neighbour 6,
     * so removeItem(7) runs; then 2,1 form a run and removeRange(1,2) drops indexes 1 and 2.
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
                // count ends at the length of the run that starts at the head of the list.
                while (positions.size() > count && positions.get(count).equals(positions.get(count - 1) - 1)) {
                    ++count;
                }

                if (count == 1) {
                    removeItem(positions.get(0));
                } else {
                    // The run's last entry is its smallest position and so the start of the range.
                    removeRange(positions.get(count - 1), count);
                }

                for (int i = 0; i < count; ++i) {
                    positions.remove(0);
                }
            }
        }
    }

    private void removeRange(int positionStart, int itemCount) {
        // Each removal at positionStart pulls the next item down into that index, so itemCount
        // removals clear the whole range.
        for (int i = 0; i < itemCount; ++i) {
            mValues.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_item, parent, false);
        // Overwritten by each new row; refresh casts it to MainActivity.
        ctx = v.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            final String name = mValues.get(position).getName();
            final String stream_link = mValues.get(position).getLink();
            // The row's own context, used by the click handler for the image loader and the
            // player.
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
                    holder.channelName.setText(name);///ChannelName Textview
                } else {
                    holder.channelName.setText("No name");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Only the position in selectedItem binds green; every other row is reset to
            // transparent, so recycled rows lose an old highlight.
            if (selectedItem.contains(position))
            {
                holder.mView.setBackgroundColor(Color.GREEN);
            }
            else
            {
                holder.mView.setBackgroundColor(Color.TRANSPARENT);
            }


            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Looks up stored records for this name; only the first match is changed.
                        List<Favourites> favlist =  SQLite.select().
                                from(Favourites.class).
                                where(Favourites_Table.channelname.eq(name)).queryList();


                        int views = 0;
                        int isfavourite = 0;
                        Favourites favourite;

                        if (favlist.size()>0)///Update favourite
                        {
                            favourite  = favlist.get(0);
                            views = favourite.getViews();
                            Log.wtf(TAG,"Favourite views "+ String.valueOf(views));
                            views = views + 1;
                            favourite.setViews(views);
                            // The stored favourite flag is written back unchanged, so a tap only
                            // ever changes the views count.
                            isfavourite = favourite.getIsfavourite();
                            favourite.setIsfavourite(isfavourite);

                        }
                        else/////Insert favourite
                        {

                            // A name seen for the first time starts at views 1 with isfavourite 0.
                            views = views + 1;
                            favourite  = new Favourites();// saving favourite

                            favourite.setChannelname(name);
                            favourite.setIsfavourite(isfavourite);
                            favourite.setViews(views);
                        }

                        // DBFlow's save inserts the record when no matching row exists and updates
                        // it otherwise, so both branches share this call. Any error is printed,
                        // and playback still starts.
                        favourite.save();///Insert or update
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

                    // Uses the link and name captured when the row was bound. Playback is not
                    // forced to full screen, and these options go to the player with the request.
                    VideoInfo videoInfo = new VideoInfo(Uri.parse(stream_link)).setTitle(name)
                            .setAspectRatio(0)
                            .setFullScreenOnly(false)
                            .addOption(Option.create(1, "timeout", 30 * 1000000L))
                            .addOption(Option.create(4, "mediacodec", 1L))
                            .addOption(Option.create(4, "infbuf", 1L))
                            .addOption(Option.create(1, "multiple_requests", 1L))
                            .addOption(Option.create(1, "headers", "Connection: keep-alive\r\nuser-agent: okhttp\r\n"))
                            .addOption(Option.create(1, "reconnect", 1L))
                            .addOption(Option.create(1, "reconnect_at_eof", 1L))
                            .addOption(Option.create(1, "reconnect_streamed", 1L))
                            .addOption(Option.create(1, "reconnect_delay_max", 1L))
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
        // A single view type for all rows; the get call still throws for an out-of-range position.
        mValues.get(position);
        return TYPE_ACTIVE;
    }

    /**
     * Holds one row's logo and name views and the item last bound to it.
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

    /**
     * Callback that receives a chosen ChannelMovie.
     */
    public interface ChannelMovieSelector {
        void onChannelMovieSelected(ChannelMovie channelMovie);
    }
}

/*
 * Binds ChannelMovie items to RecyclerView rows that show a logo loaded through Volley's
 * ImageLoader and a name, and paints the last tapped row green. A tap bumps a view count for that
 * name in the Favourites table through DBFlow, records the row's position as the single selection,
 * and starts playback of the item's link with NStreamPlayer. The list is replaced whole by
 * updateChannels or trimmed by the remove methods, each followed by the matching change notice.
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

public class SeriesAdapter
        extends SelectableAdapter<SeriesAdapter.ViewHolder>

{

    private static final String TAG = SeriesAdapter.class.getSimpleName();
    private static final int ITEM_COUNT = 50;
    private static final int TYPE_INACTIVE = 0;
    private static final int TYPE_ACTIVE = 1;
    /**
     * Static, so one value is shared by every instance of this adapter; the click handler sets it
     * to the tapped row's name.
     */
    private static String selected = null;
    /**
     * The constructor replaces this with the caller's own list, not a copy, so updateChannels and
     * the remove methods change the list the caller passed in.
     */
    private List<ChannelMovie> mValues = new ArrayList<>();
    /**
     * Holds at most one adapter position, since a tap clears it before adding; onBindViewHolder
     * paints the row at that position green.
     */
    private final ArrayList<Integer> selectedItem = new ArrayList<>();
    private ChannelMovieSelector channelMovieSelector;
    /**
     * Null until the first onCreateViewHolder, so refresh does nothing before any row has been
     * created.
     */
    private Context ctx;
    public SeriesAdapter(List<ChannelMovie> items) {
        mValues = items;
        ctx = null;
        Log.wtf("Total Channels ",String.valueOf(mValues.size()));

    }
    public void updateChannels(final List<ChannelMovie> movies)
    {
        // The list is cleared before copying, so passing this adapter's own list would leave it
        // empty. The swap and its notify run on the UI thread, at once when called there, so
        // callers may run on other threads; the notify goes out even before any row exists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mValues.clear();
                mValues.addAll(movies);
                Log.wtf(TAG,"ChannelListAdapter "+ String.valueOf(mValues.size()));
                notifyDataSetChanged();
            }
        });


    }
    /**
     * Only asks for a full rebind and does not reload data; the stored view context must be a
     * MainActivity or the cast throws.
     */
    public void refresh()
    {
        Log.wtf(TAG,"ChannelListAdapter "+ String.valueOf(mValues.size()));
        if (ctx!=null) {
            ((MainActivity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

    }
    /**
     * position must lie between 0 and getItemCount() - 1, otherwise List.remove throws; the
     * single-item notice lets RecyclerView animate just that row.
     */
    public void removeItem(int position) {
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sorts the caller's list in place and empties it. Working from the highest position down
     * keeps the lower positions still valid, and runs of adjacent positions become one range
     * removal: [2, 5, 3, 4] sorts to [5, 4, 3, 2] and gives removeRange(2, 4). A duplicated
     * position removes two rows, since each copy is handled separately.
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
                // A run grows while each next position is exactly one below the previous one.
                while (positions.size() > count && positions.get(count).equals(positions.get(count - 1) - 1)) {
                    ++count;
                }

                if (count == 1) {
                    removeItem(positions.get(0));
                } else {
                    // The last entry of a run is its lowest position, which is where the range
                    // starts.
                    removeRange(positions.get(count - 1), count);
                }

                for (int i = 0; i < count; ++i) {
                    positions.remove(0);
                }
            }
        }
    }

    /**
     * Removes at the same index each time because each removal shifts the following items down;
     * start 2 with count 3 removes what were items 2, 3 and 4.
     */
    private void removeRange(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; ++i) {
            mValues.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_item, parent, false);
        // Captured so refresh can post to the UI thread.
        ctx = v.getContext();
        return new ViewHolder(v);
    }


    /**
     * Any exception while binding is caught and printed, leaving the row partly bound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {

      final String name =  mValues.get(position).getName();
        final String url =  mValues.get(position).getLink();
        final Context ctx = holder.mView.getContext();
        ImageLoader mImageLoader = CustomVolleyRequestQueue.getInstance(ctx)
                .getImageLoader();
        holder.mItem = mValues.get(position);
            // With no picture the recycled view drops whatever image it showed before.
            if (mValues.get(position).getPicture()!=null)
            {
                holder.networkImageView.setImageUrl(mValues.get(position).getPicture(), mImageLoader);
            }
            else
            {
                holder.networkImageView.setImageUrl(null, mImageLoader);
            }

            try {
                // A null name shows "No name", but the click handler still works with the null
                // value for the lookup and the title.
                if (name!=null) {
                    holder.channelName.setText(name);
                }else
                {
                    holder.channelName.setText("No name");
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        // Both branches are needed because recycled rows keep the background of the item they
        // showed before.
        if (!selectedItem.contains(position)) {
          holder.mView.setBackgroundColor(Color.TRANSPARENT);
        } else {
           holder.mView.setBackgroundColor(Color.GREEN);
        }



            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

            try {
                // Looks up by channel name, and only the first match is updated. A new record gets
                // isfavourite 0; an existing one keeps its mark.
                List<Favourites> favlist = SQLite.select().from(Favourites.class)

                        .where(Favourites_Table.channelname.eq(name)).queryList();

                Favourites favourite;
                int views = 0;
                int isfavourite = 0;
                // Example: a stored record with 3 views is saved with 4; isfavourite is written
                // back unchanged.
                if (favlist.size() > 0) {
                    favourite = favlist.get(0);
                    views = favourite.getViews();
                    Log.wtf(TAG, "Favourite views " + String.valueOf(views));
                    views = views + 1;
                    favourite.setViews(views);
                    isfavourite = favourite.getIsfavourite();
                    favourite.setIsfavourite(isfavourite);
                } else {
                    views = views + 1;
                    favourite = new Favourites();
                    favourite.setChannelname(name);
                    favourite.setIsfavourite(isfavourite);
                    favourite.setViews(views);


                }
                // A database failure is caught and printed, and the tap still goes on to select
                // the row and play.
                favourite.save();


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            selected = name;

            Log.wtf("Channel Selected 1 ", selected);

            v.setBackgroundColor(Color.GREEN);
            ((MainActivity)v.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The old position gets its own change notice so its green is cleared, and
                    // notifyDataSetChanged then rebinds every row anyway.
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

            // option categories: 1 = format, 4 = player
            VideoInfo videoInfo = new VideoInfo(Uri.parse(url))
                    .setTitle(name)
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
                    .setShowTopBar(true)
            ;

            NStreamPlayer.play(ctx, videoInfo);
        }
    });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        mValues.get(position);

        return TYPE_ACTIVE;

    }



    /**
     * Looks up the logo and name views once per inflated row; mItem is reset on each bind.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder  {
        private static final String TAG = ViewHolder.class.getSimpleName();
        public final View mView;

        public final TextView channelName;
        public final NetworkImageView networkImageView;
        public ChannelMovie mItem;
        TextView title;
        TextView subtitle;

        View selectedOverlay;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            networkImageView = itemView.findViewById(R.id.channel_logo);
            channelName = itemView.findViewById(R.id.channel_name);



        }



    }


    public interface ChannelMovieSelector {
        void onChannelMovieSelected(ChannelMovie channelMovie);
    }




}

package com.evsaria.android.mobile.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * The base of the channel list adapters, which keep their own selection.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}

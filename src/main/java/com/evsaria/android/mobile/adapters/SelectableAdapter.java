package com.evsaria.android.mobile.adapters;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

/**
 * The base of the channel list adapters, which keep their own selection and change their rows
 * on the UI thread.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Runs the task on the UI thread: at once when called there, else posted to it. */
    protected static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

/*
 * A callback whose one method, onLoadMore, takes no arguments and returns nothing.
 */
package com.evsaria.android.mobile.fragments;

public interface OnLoadMoreListener {

    void onLoadMore();

}

package com.evsaria.android.mobile.media.trackselector;

/**
 * One track of a TrackGroup: its index in the player and a description.
 */
public class TrackInfoWrapper {
    private final int index;
    private final String info;

    public TrackInfoWrapper(int index, String info) {
        this.index = index;
        this.info = info;
    }

    public int getIndex() {
        return index;
    }

    public String getInfo() {
        return info;
    }
}

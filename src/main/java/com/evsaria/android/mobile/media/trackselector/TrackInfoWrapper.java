package com.evsaria.android.mobile.media.trackselector;

/**
 * One track of a TrackGroup.
 */
public class TrackInfoWrapper {
}

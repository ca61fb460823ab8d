/*
 * Groups the tracks of one numeric track type together with the index of the selected track, and
 * turns that type into a string resource id for labels.
 */
package com.evsaria.android.mobile.media.trackselector;

import com.evsaria.android.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class TrackGroup {
    private int trackType;
    private List<TrackInfoWrapper> tracks;
    private int selectedTrackIndex   = -1;

    public int getSelectedTrackIndex() {
        return selectedTrackIndex;
    }

    public void setSelectedTrackIndex(int selectedTrackIndex) {
        this.selectedTrackIndex = selectedTrackIndex;
    }

    public TrackGroup(int trackType, int selectedTrackIndex) {
        tracks = new ArrayList<>();
        this.trackType = trackType;
        this.selectedTrackIndex = selectedTrackIndex;
    }


    public int getTrackType() {
        return this.trackType;
    }

    public List<TrackInfoWrapper> getTracks() {
        // Returns the stored list itself, so tracks that callers add to it become part of this
        // group.
        return this.tracks;
    }

    /**
     * Type 1 gives the video label, 2 audio, 3 timed text and 4 subtitle. Any other value, such as
     * 0, falls through to the unknown label.
     */
    public int getTrackTypeName() {
        if (this.trackType == 2) {
            return R.string.giraffe_player_track_type_audio;
        }
        if (this.trackType == 1) {
            return R.string.giraffe_player_track_type_video;
        }
        if (this.trackType == 3) {
            return R.string.giraffe_player_track_type_timed_text;
        }
        return this.trackType == 4 ? R.string.giraffe_player_track_type_subtitle : R.string.giraffe_player_track_type_unknown;
    }
}

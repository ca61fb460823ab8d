/*
 * Player listener that can also be attached to a VideoView through bind.
 */
package com.evsaria.android.mobile.media;

public interface MediaController extends PlayerListener {



    void bind(VideoView videoView);

}

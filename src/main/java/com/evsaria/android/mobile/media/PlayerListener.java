package com.evsaria.android.mobile.media;

import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Receives the events of an NStreamPlayer.
 */
public interface PlayerListener {

    void onTimedText(NStreamPlayer nStreamPlayer, IjkTimedText ijkTimedText);

    void onPrepared(NStreamPlayer player);

    void onRelease(NStreamPlayer player);

    void onBufferingUpdate(NStreamPlayer player, int percent);

    void onCompletion(NStreamPlayer player);

    void onSeekComplete(NStreamPlayer player);

    boolean onError(NStreamPlayer player, int what, int extra);

    boolean onInfo(NStreamPlayer player, int what, int extra);

    void onPause(NStreamPlayer player);

    void onStart(NStreamPlayer player);

    void onTargetStateChange(int oldStateCode, int newStateCode);

    void onPreparing(NStreamPlayer player);

    void onCurrentStateChange(int oldStateCode, int newStateCode);

    void onDisplayModelChange(int oldDisplayModel, int newDisplayModel);

    void onLazyLoadProgress(NStreamPlayer player, int progress);

    void onLazyLoadError(NStreamPlayer nStreamPlayer, String reason);
}

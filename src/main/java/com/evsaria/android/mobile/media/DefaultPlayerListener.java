/*
 * Provides a PlayerListener whose callbacks do nothing, for places that need a listener but have
 * nothing to react to. Only onError and onInfo return a value, and both return true.
 */
package com.evsaria.android.mobile.media;

import tv.danmaku.ijk.media.player.IjkTimedText;

public class DefaultPlayerListener implements PlayerListener {

    /**
     * The class holds no fields, so this one shared instance can serve every caller.
     */
    public static final DefaultPlayerListener INSTANCE = new DefaultPlayerListener();

    @Override
    public void onTimedText(NStreamPlayer nStreamPlayer, IjkTimedText ijkTimedText) {

    }

    @Override
    public void onPrepared(NStreamPlayer player) {

    }

    @Override
    public void onRelease(NStreamPlayer player) {

    }

    @Override
    public void onBufferingUpdate(NStreamPlayer player, int percent) {
    }


    @Override
    public void onCompletion(NStreamPlayer player) {

    }

    @Override
    public void onSeekComplete(NStreamPlayer player) {

    }

    /**
     * Returns true for every what and extra pair without looking at them.
     */
    @Override
    public boolean onError(NStreamPlayer player, int what, int extra) {
        return true;
    }

    /**
     * Likewise returns true for every info code.
     */
    @Override
    public boolean onInfo(NStreamPlayer player, int what, int extra) {
        return true;
    }

    @Override
    public void onPause(NStreamPlayer player) {

    }

    @Override
    public void onStart(NStreamPlayer player) {

    }

    @Override
    public void onTargetStateChange(int oldStateCode, int newStateCode) {

    }


    @Override
    public void onPreparing(NStreamPlayer player) {

    }

    @Override
    public void onCurrentStateChange(int oldStateCode, int newStateCode) {

    }

    @Override
    public void onDisplayModelChange(int oldDisplayModel, int newDisplayModel) {

    }

    @Override
    public void onLazyLoadProgress(NStreamPlayer player, int progress) {

    }

    @Override
    public void onLazyLoadError(NStreamPlayer nStreamPlayer, String reason) {

    }
}

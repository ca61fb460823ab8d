package com.evsaria.android.mobile.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Plays one VideoInfo: owns the IjkMediaPlayer, hands it the options, stream and surface, and
 * reports its events to a PlayerListener.
 */
public class NStreamPlayer {
    private static final String TAG = NStreamPlayer.class.getSimpleName();

    private final Context context;
    private final VideoInfo videoInfo;
    private final PlayerListener listener = DefaultPlayerListener.INSTANCE;
    private ScalableDisplay scalableDisplay;
    private SurfaceHolder surfaceHolder;
    private IjkMediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private boolean released;

    public NStreamPlayer(Context context, VideoInfo videoInfo) {
        this.context = context;
        this.videoInfo = videoInfo;
    }

    /**
     * Opens the player screen for the given video.
     */
    public static void play(Context context, VideoInfo videoInfo) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(PlayerActivity.EXTRA_VIDEO_INFO, videoInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Null until start() is first called.
     */
    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setScalableDisplay(ScalableDisplay scalableDisplay) {
        this.scalableDisplay = scalableDisplay;
    }

    /**
     * Hands the surface to the media player, now or once it is created; null when it goes away.
     */
    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null && !released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /**
     * The first call prepares the stream and plays it once prepared; later calls resume.
     */
    public void start() {
        if (released) {
            return;
        }
        startWhenPrepared = true;
        if (mediaPlayer == null) {
            prepare();
        } else if (prepared && !playing) {
            mediaPlayer.start();
            playing = true;
            listener.onStart(this);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (playing && !released) {
            mediaPlayer.pause();
            playing = false;
            listener.onPause(this);
        }
    }

    public void release() {
        if (mediaPlayer != null && !released) {
            mediaPlayer.release();
            released = true;
            playing = false;
            listener.onRelease(this);
        }
    }

    private void prepare() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setListener(new Events());
        for (Option option : videoInfo.getOptions()) {
            Object value = option.getValue();
            if (value instanceof Long) {
                mediaPlayer.setOption(option.getCategory(), option.getName(), (Long) value);
            } else {
                mediaPlayer.setOption(option.getCategory(), option.getName(), String.valueOf(value));
            }
        }
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        Log.wtf(TAG, "preparing " + videoInfo.getUri());
        listener.onPreparing(this);
        mediaPlayer.setDataSource(context, videoInfo.getUri());
        mediaPlayer.prepareAsync();
    }

    private class Events implements IjkMediaPlayer.Listener {

        @Override
        public void onPrepared(IjkMediaPlayer mp) {
            prepared = true;
            listener.onPrepared(NStreamPlayer.this);
            if (startWhenPrepared) {
                start();
            }
        }

        @Override
        public void onCompletion(IjkMediaPlayer mp) {
            playing = false;
            listener.onCompletion(NStreamPlayer.this);
        }

        @Override
        public boolean onError(IjkMediaPlayer mp, int what, int extra) {
            Log.wtf(TAG, "error " + what + "," + extra);
            playing = false;
            return listener.onError(NStreamPlayer.this, what, extra);
        }

        @Override
        public boolean onInfo(IjkMediaPlayer mp, int what, int extra) {
            return listener.onInfo(NStreamPlayer.this, what, extra);
        }

        @Override
        public void onBufferingUpdate(IjkMediaPlayer mp, int percent) {
            listener.onBufferingUpdate(NStreamPlayer.this, percent);
        }

        @Override
        public void onSeekComplete(IjkMediaPlayer mp) {
            listener.onSeekComplete(NStreamPlayer.this);
        }

        @Override
        public void onVideoSizeChanged(IjkMediaPlayer mp, int width, int height) {
            if (scalableDisplay != null) {
                scalableDisplay.setVideoSize(width, height);
            }
        }

        @Override
        public void onTimedText(IjkMediaPlayer mp, IjkTimedText text) {
            listener.onTimedText(NStreamPlayer.this, text);
        }
    }
}

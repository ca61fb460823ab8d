// Stand-in for ijkplayer (a native renderer not rebuilt here): it keeps the options it is given
// and hands the stream on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class IjkMediaPlayer {
    private static final String TAG = IjkMediaPlayer.class.getSimpleName();

    /**
     * Receives the player's events, forwarded from MediaPlayer.
     */
    public interface Listener {
        void onPrepared(IjkMediaPlayer mp);
        void onCompletion(IjkMediaPlayer mp);
        boolean onError(IjkMediaPlayer mp, int what, int extra);
        boolean onInfo(IjkMediaPlayer mp, int what, int extra);
        void onBufferingUpdate(IjkMediaPlayer mp, int percent);
        void onSeekComplete(IjkMediaPlayer mp);
        void onVideoSizeChanged(IjkMediaPlayer mp, int width, int height);
        void onTimedText(IjkMediaPlayer mp, IjkTimedText text);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /** Options by category, then by name; values are Long or String. */
    private final Map<Integer, Map<String, Object>> options = new LinkedHashMap<>();
    private String dataSource;
    private boolean hasDataSource;
    private Listener listener;

    public void setOption(int category, String name, long value) {
        putOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        putOption(category, name, value);
    }

    private void putOption(int category, String name, Object value) {
        Map<String, Object> map = options.get(category);
        if (map == null) {
            map = new LinkedHashMap<>();
            options.put(category, map);
        }
        map.put(name, value);
    }

    /**
     * Returns the options given for a category (name to Long or String value), in the order set.
     */
    public Map<String, Object> getOptions(int category) {
        Map<String, Object> map = options.get(category);
        return map == null ? Collections.<String, Object>emptyMap() : Collections.unmodifiableMap(map);
    }

    /**
     * Never throws: a source MediaPlayer refuses is reported to the listener's onError instead.
     */
    public void setDataSource(Context context, Uri uri) {
        dataSource = String.valueOf(uri);
        try {
            mediaPlayer.setDataSource(context, uri);
            hasDataSource = true;
        } catch (Exception e) {
            Log.e(TAG, "setDataSource failed: " + dataSource, e);
            if (listener != null) {
                listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    /**
     * Does nothing when no data source was accepted (its error was already reported).
     */
    public void prepareAsync() {
        if (hasDataSource) {
            mediaPlayer.prepareAsync();
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void release() {
        mediaPlayer.release();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        Forwarder forwarder = new Forwarder();
        mediaPlayer.setOnPreparedListener(forwarder);
        mediaPlayer.setOnCompletionListener(forwarder);
        mediaPlayer.setOnErrorListener(forwarder);
        mediaPlayer.setOnInfoListener(forwarder);
        mediaPlayer.setOnBufferingUpdateListener(forwarder);
        mediaPlayer.setOnSeekCompleteListener(forwarder);
        mediaPlayer.setOnVideoSizeChangedListener(forwarder);
        mediaPlayer.setOnTimedTextListener(forwarder);
    }

    private class Forwarder implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnTimedTextListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            listener.onPrepared(IjkMediaPlayer.this);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            listener.onCompletion(IjkMediaPlayer.this);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return listener.onError(IjkMediaPlayer.this, what, extra);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return listener.onInfo(IjkMediaPlayer.this, what, extra);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            listener.onSeekComplete(IjkMediaPlayer.this);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height);
        }

        @Override
        public void onTimedText(MediaPlayer mp, TimedText text) {
            listener.onTimedText(IjkMediaPlayer.this, text == null ? null : new IjkTimedText());
        }
    }
}

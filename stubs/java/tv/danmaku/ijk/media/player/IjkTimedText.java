// Stand-in for ijkplayer (a native renderer not rebuilt here); IjkMediaPlayer hands the stream
// on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

/**
 * A piece of subtitle text and where it is drawn.
 */
public class IjkTimedText {
    private final Rect bounds;
    private final String text;

    public IjkTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}

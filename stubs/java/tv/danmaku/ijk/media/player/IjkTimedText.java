// Stand-in for ijkplayer (a native renderer not rebuilt here); IjkMediaPlayer hands the stream
// on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

/**
 * A piece of subtitle text; the app passes it on and reads none of it.
 */
public class IjkTimedText {
}

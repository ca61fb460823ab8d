package com.evsaria.android.mobile.media;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Shows the video of an NStreamPlayer on a surface that keeps the video's aspect ratio.
 */
public class VideoView extends FrameLayout {
    private final ScalableSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private NStreamPlayer player;

    public VideoView(Context context) {
        super(context);
        surfaceView = new ScalableSurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    /**
     * Makes a new player for the video; start it with getPlayer().start().
     */
    public VideoView setVideoInfo(VideoInfo videoInfo) {
        player = new NStreamPlayer(getContext(), videoInfo);
        player.setScalableDisplay(surfaceView);
        surfaceView.setAspectRatio(videoInfo.getAspectRatio());
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        return this;
    }

    public NStreamPlayer getPlayer() {
        return player;
    }

    /**
     * Aspect ratio 0 fits the whole video inside the view; any other value fills the view.
     */
    static class ScalableSurfaceView extends SurfaceView implements ScalableDisplay {
        private int aspectRatio;
        private int videoWidth;
        private int videoHeight;

        ScalableSurfaceView(Context context) {
            super(context);
        }

        @Override
        public void setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (aspectRatio == 0 && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}

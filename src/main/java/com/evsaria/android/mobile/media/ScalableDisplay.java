/*
 * Display that takes an aspect-ratio code and the video's width and height.
 */
package com.evsaria.android.mobile.media;

public interface ScalableDisplay {


    void setAspectRatio(int aspectRatio);


    void setVideoSize(int videoWidth, int videoHeight);


}

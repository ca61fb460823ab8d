package com.evsaria.android.mobile.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What to play and how: the stream, its title, display settings and player options.
 */
public class VideoInfo implements Parcelable {
    private final Uri uri;
    private String title;
    private int aspectRatio;
    private boolean fullScreenOnly;
    private boolean showTopBar;
    private final List<Option> options = new ArrayList<>();

    public VideoInfo(Uri uri) {
        this.uri = uri;
    }

    private VideoInfo(Parcel in) {
        uri = Uri.CREATOR.createFromParcel(in);
        title = in.readString();
        aspectRatio = in.readInt();
        fullScreenOnly = in.readInt() != 0;
        showTopBar = in.readInt() != 0;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int category = in.readInt();
            String name = in.readString();
            Object value = in.readValue(null);
            options.add(new Option(category, name, value));
        }
    }

    public VideoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoInfo setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public VideoInfo setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        return this;
    }

    public VideoInfo addOption(Option option) {
        options.add(option);
        return this;
    }

    public VideoInfo setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public boolean isFullScreenOnly() {
        return fullScreenOnly;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public List<Option> getOptions() {
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Uri.writeToParcel(dest, uri);
        dest.writeString(title);
        dest.writeInt(aspectRatio);
        dest.writeInt(fullScreenOnly ? 1 : 0);
        dest.writeInt(showTopBar ? 1 : 0);
        dest.writeInt(options.size());
        for (Option option : options) {
            dest.writeInt(option.getCategory());
            dest.writeString(option.getName());
            dest.writeValue(option.getValue());
        }
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}

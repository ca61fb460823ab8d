package com.evsaria.android.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * A channel's view count and favourite flag, matched by channel name.
 */
public class Favourites extends BaseModel {

    UUID id = UUID.randomUUID();

    private String channelname;

    private int views;

    private int isfavourite;

    public UUID getId() {
        return id;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getIsfavourite() {
        return isfavourite;
    }

    public void setIsfavourite(int isfavourite) {
        this.isfavourite = isfavourite;
    }
}

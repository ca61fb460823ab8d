/*
 * Plain holder for a list of ChannelCategory items, set by constructor or setter and returned as
 * the same reference.
 */
package com.evsaria.android.mobile.models;

import java.util.List;

public class XMLChannel {

    private List<ChannelCategory> category;


    public XMLChannel() {
    }

    public XMLChannel(List<ChannelCategory> category) {
        this.category = category;
    }

    public List<ChannelCategory> getCategory() {
        return category;
    }

    public void setCategory(List<ChannelCategory> category) {
        this.category = category;
    }
}

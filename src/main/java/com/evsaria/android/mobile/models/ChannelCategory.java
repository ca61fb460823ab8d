package com.evsaria.android.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * A category of the catalogue. A new one gets a fresh key; a loaded one takes its row's key.
 */
public class ChannelCategory extends BaseModel {

    UUID id = UUID.randomUUID();

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

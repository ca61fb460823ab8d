package com.evsaria.android.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Epg extends BaseModel {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

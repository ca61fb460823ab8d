package com.evsaria.android.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Channel extends BaseModel {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

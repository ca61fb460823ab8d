package com.evsaria.android.mobile;

import android.app.Application;

import com.evsaria.android.mobile.util.NxtStreamDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;

public class NStreamApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this, new NxtStreamDatabaseHolder());
    }
}

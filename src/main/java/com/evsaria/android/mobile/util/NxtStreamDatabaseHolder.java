package com.evsaria.android.mobile.util;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.UUIDConverter;

import java.util.UUID;

/**
 * Registers the UUID converter and NxtStreamDatabase.
 */
public final class NxtStreamDatabaseHolder extends DatabaseHolder {

    public NxtStreamDatabaseHolder() {
        typeConverters.put(UUID.class, new UUIDConverter());
        new NxtStreamDatabase_Database(this);
    }
}

/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.converter;

import java.util.UUID;

/**
 * Stores a UUID as its text.
 */
public class UUIDConverter extends TypeConverter<String, UUID> {

    @Override
    public String getDBValue(UUID model) {
        return model.toString();
    }

    @Override
    public UUID getModelValue(String data) {
        return UUID.fromString(data);
    }
}

/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>("SELECT " + columns + " FROM ", table);
    }
}

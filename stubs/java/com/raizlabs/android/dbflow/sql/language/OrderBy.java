/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language;

public class OrderBy {

    private final String query;

    public OrderBy(String column) {
        query = column + " ASC";
    }

    public String getQuery() {
        return query;
    }
}

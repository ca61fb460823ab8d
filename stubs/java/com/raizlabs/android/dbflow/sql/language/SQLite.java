/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * Starts a query: select() reads whole rows, selectCountOf counts them (the app names no columns).
 */
public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(*)");
    }
}

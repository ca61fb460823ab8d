/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already is.
     */
    public static String quoteIfNeeded(String name) {
        if (!(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }
}

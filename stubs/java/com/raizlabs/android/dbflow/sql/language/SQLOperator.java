/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition: it appends its SQL, with a ? for each value, and adds the values to args.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder sql, List<String> args);
}

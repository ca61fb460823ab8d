/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * One comparison of a column with a value that is bound as a parameter.
 */
public class Operator implements SQLOperator {

    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<String> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
        } else {
            sql.append(column).append(operation).append('?');
            args.add(String.valueOf(value));
        }
    }
}

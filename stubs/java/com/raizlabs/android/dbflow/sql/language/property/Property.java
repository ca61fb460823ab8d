/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

/**
 * A column whose values have the type T; it builds the conditions and orders on it.
 */
public class Property<T> implements IProperty {

    private final String name;

    public Property(Class<?> table, String name) {
        this.name = QueryBuilder.quoteIfNeeded(name);
    }

    public Operator eq(T value) {
        return new Operator(name, "=", value);
    }

    public Operator like(String pattern) {
        return new Operator(name, " LIKE ", pattern);
    }

    public OrderBy asc() {
        return new OrderBy(name);
    }
}

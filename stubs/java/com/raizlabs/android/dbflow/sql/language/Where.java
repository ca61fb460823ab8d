/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table: its conditions, joined with AND, and its order.
 */
public class Where<T> {

    private final String select;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private boolean hasConditions;
    private final List<String> orderBy = new ArrayList<>();

    Where(String select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        hasConditions = true;
        return this;
    }

    public Where<T> orderBy(OrderBy order) {
        orderBy.add(order.getQuery());
        return this;
    }

    private Cursor query(DatabaseWrapper wrapper, ModelAdapter<T> adapter) {
        StringBuilder sql = new StringBuilder(select).append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        if (hasConditions) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(TextUtils.join(",", orderBy));
        }
        // Condition values are bound as string arguments to ? placeholders in this stub, whereas
        // DBFlow writes them into the SQL text and runs the query without bind arguments.
        return wrapper.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = new FlowCursor(query(FlowManager.getDatabaseForTable(table).getWritableDatabase(), adapter));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * True when the query's first column holds a number above zero, as a count of matches does.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper, FlowManager.getModelAdapter(table));
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }
}

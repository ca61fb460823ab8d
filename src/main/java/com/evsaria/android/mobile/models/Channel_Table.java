/*
 * Maps Channel objects through DBFlow to a SQLite table with a single integer id column, which is
 * also the primary key. Each bind method fills placeholders by position for the SQL string of the
 * same operation. exists looks rows up with the same id clause.
 */
package com.evsaria.android.mobile.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Channel_Table extends ModelAdapter<Channel> {
    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<>(Channel.class, "id");
    /**
     * id is the only column, so queries on this table can select or filter on nothing else.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id};

    public Channel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<Channel> getModelClass() {
        return Channel.class;
    }

    public final String getTableName() {
        return "`Channel`";
    }

    public final Channel newInstance() {
        return new Channel();
    }

    public final Property getProperty(String columnName) {
        // Quoting first accepts names with or without backticks. Any column other than id throws.
        String quoted = QueryBuilder.quoteIfNeeded(columnName);
        if (quoted.equals("`id`")) {
            return id;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues values, Channel model) {
        values.put("`id`", model.getId());
    }

    public final void bindToInsertStatement(DatabaseStatement statement, Channel model, int start) {
        // With start 0, the id goes to the single placeholder of the insert query.
        statement.bindLong(start + 1, model.getId());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, Channel model) {
        // Binds the same id to the SET value and the WHERE key, so an update rewrites id with its
        // own value.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, Channel model) {
        statement.bindLong(1, model.getId());
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Channel`(`id`) VALUES (?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `Channel` SET `id`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Channel` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // id is both the only column and the primary key, so two channels with the same id cannot
        // be stored.
        return "CREATE TABLE IF NOT EXISTS `Channel`(`id` INTEGER, PRIMARY KEY(`id`))";
    }

    public final void loadFromCursor(FlowCursor cursor, Channel model) {
        // Loads only id, since the table has no other column.
        model.setId(cursor.getIntOrDefault("id"));
    }

    public final boolean exists(Channel model, DatabaseWrapper wrapper) {
        // Unlike ChannelMovie, there is no id check first: any id, including 0, is looked up in
        // the table.
        return SQLite.selectCountOf().from(Channel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(Channel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }
}

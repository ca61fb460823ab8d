/*
 * Maps Epg objects through DBFlow to a SQLite table whose only column is a TEXT id that also
 * serves as the primary key. Inserts, updates and deletes bind that id by position into the SQL
 * strings returned below. exists looks it up with the clause from getPrimaryConditionClause.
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

public final class Epg_Table extends ModelAdapter<Epg> {
    /**
     * Primary Key
     */
    public static final Property<String> id = new Property<>(Epg.class, "id");
    /**
     * id is the table's single column and its only entry here.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id};

    public Epg_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<Epg> getModelClass() {
        return Epg.class;
    }

    public final String getTableName() {
        return "`Epg`";
    }

    public final Epg newInstance() {
        return new Epg();
    }

    /**
     * Quoting first accepts names with or without backticks; any name other than id throws.
     */
    public final Property getProperty(String columnName) {
        String quoted = QueryBuilder.quoteIfNeeded(columnName);
        if (quoted.equals("`id`")) {
            return id;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues values, Epg model) {
        values.put("`id`", model.getId());
    }

    public final void bindToInsertStatement(DatabaseStatement statement, Epg model, int start) {
        // bindStringOrNull lets a null id be bound as SQL NULL.
        statement.bindStringOrNull(start + 1, model.getId());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, Epg model) {
        statement.bindStringOrNull(1, model.getId());
        // The same id fills the SET value and the WHERE key, so an update leaves the row's key as
        // it was.
        statement.bindStringOrNull(2, model.getId());
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, Epg model) {
        statement.bindStringOrNull(1, model.getId());
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Epg`(`id`) VALUES (?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `Epg` SET `id`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Epg` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // A TEXT key means ids are compared as strings, and the table generates none.
        return "CREATE TABLE IF NOT EXISTS `Epg`(`id` TEXT, PRIMARY KEY(`id`))";
    }

    public final void loadFromCursor(FlowCursor cursor, Epg model) {
        model.setId(cursor.getStringOrDefault("id"));
    }

    public final boolean exists(Epg model, DatabaseWrapper wrapper) {
        // Looks for a row with the model's id. There is no shortcut for an empty or null id, so
        // every call queries the database.
        return SQLite.selectCountOf().from(Epg.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(Epg model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Compares id directly as a string, with no converter involved.
        clause.and(id.eq(model.getId()));
        return clause;
    }
}

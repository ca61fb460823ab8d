/*
 * Adapts ChannelCategory objects to a two-column SQLite table through DBFlow: a UUID id stored as
 * TEXT, and a name. The static properties describe the columns for queries, and the constructor
 * fetches the UUID converter. Every bind, load and key method passes id through that converter.
 * Each bind method fills placeholders in the exact column order of the matching SQL string further
 * down, so changing a query's column list means changing its bind method too.
 */
package com.evsaria.android.mobile.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.converter.UUIDConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.UUID;

public final class ChannelCategory_Table extends ModelAdapter<ChannelCategory> {
    /**
     * Primary Key
     */
    public static final TypeConvertedProperty<String, UUID> id = new TypeConvertedProperty<>(ChannelCategory.class, "id", true, new TypeConvertedProperty.TypeConverterGetter() {
        // A static property has no adapter of its own, so the converter is fetched from the
        // adapter instance that FlowManager has registered for the table.
        public TypeConverter getTypeConverter(Class<?> table) {
            return ((ChannelCategory_Table) FlowManager.getInstanceAdapter(table)).uuidConverter;
        }
    });
    public static final Property<String> name = new Property<>(ChannelCategory.class, "name");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name};
    /**
     * Converts between the model's UUID and the String kept in the id column, for both writes and
     * reads.
     */
    private final UUIDConverter uuidConverter;

    public ChannelCategory_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast expects the holder to have a UUIDConverter registered for UUID; any other
        // converter class there fails here with a ClassCastException.
        this.uuidConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
    }

    public final Class<ChannelCategory> getModelClass() {
        return ChannelCategory.class;
    }

    public final String getTableName() {
        return "`ChannelCategory`";
    }

    public final ChannelCategory newInstance() {
        return new ChannelCategory();
    }

    /**
     * Quoting first lets callers pass id or `id`. Each branch tests a hash and then equals, so a
     * hash match alone never selects a column. No match leaves i at -1 and throws.
     */
    public final Property getProperty(String columnName) {
        String quoted = QueryBuilder.quoteIfNeeded(columnName);
        int hashCode = quoted.hashCode();
        int i = -1;
        if (hashCode != -1441983787) {
            if (hashCode == 2964037 && quoted.equals("`id`")) {
                i = 0;
            }
        } else if (quoted.equals("`name`")) {
            i = 1;
        }
        if (i != 0) {
            if (i == 1) {
                return name;
            }
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return id;
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues values, ChannelCategory model) {
        String idValue;
        // A null UUID is written as a null column value instead of going through the converter.
        if (model.id != null) {
            idValue = this.uuidConverter.getDBValue(model.id);
        } else {
            idValue = null;
        }
        values.put("`id`", idValue);
        values.put("`name`", model.getName());
    }

    /**
     * start offsets the positions: with start 0, the id goes to placeholder 1 and the name to 2,
     * matching the compiled insert query.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, ChannelCategory model, int start) {
        String idValue;
        if (model.id != null) {
            idValue = this.uuidConverter.getDBValue(model.id);
        } else {
            idValue = null;
        }
        statement.bindStringOrNull(start + 1, idValue);
        statement.bindStringOrNull(start + 2, model.getName());
    }

    /**
     * Placeholders 1 and 2 are the SET values and 3 is the WHERE key. The same converted id fills
     * 1 and 3, so the row is found by its current id and keeps it.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, ChannelCategory model) {
        String idValue;
        if (model.id != null) {
            idValue = this.uuidConverter.getDBValue(model.id);
        } else {
            idValue = null;
        }
        statement.bindStringOrNull(1, idValue);
        statement.bindStringOrNull(2, model.getName());
        statement.bindStringOrNull(3, idValue);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, ChannelCategory model) {
        String idValue;
        if (model.id != null) {
            idValue = this.uuidConverter.getDBValue(model.id);
        } else {
            idValue = null;
        }
        statement.bindStringOrNull(1, idValue);
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChannelCategory`(`id`,`name`) VALUES (?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `ChannelCategory` SET `id`=?,`name`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ChannelCategory` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ChannelCategory`(`id` TEXT, `name` TEXT, PRIMARY KEY(`id`))";
    }

    public final void loadFromCursor(FlowCursor cursor, ChannelCategory model) {
        int index = cursor.getColumnIndex("id");
        // A missing column (index -1) and a NULL value both hand null to the converter instead of
        // reading a string.
        if (index == -1 || cursor.isNull(index)) {
            model.id = this.uuidConverter.getModelValue(null);
        } else {
            model.id = this.uuidConverter.getModelValue(cursor.getString(index));
        }
        model.setName(cursor.getStringOrDefault("name"));
    }

    public final boolean exists(ChannelCategory model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's converted id, using the same clause that
        // getPrimaryConditionClause builds.
        return SQLite.selectCountOf().from(ChannelCategory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(ChannelCategory model) {
        OperatorGroup clause = OperatorGroup.clause();
        String modelVal = null;
        if (model.id != null) {
            modelVal = this.uuidConverter.getDBValue(model.id);
        }
        // invertProperty gives the String-typed side of the id property, so the comparison uses
        // the converted value rather than the UUID.
        clause.and(id.invertProperty().eq(modelVal));
        return clause;
    }

}

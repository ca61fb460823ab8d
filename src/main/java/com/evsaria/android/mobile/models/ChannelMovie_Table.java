/*
 * Maps ChannelMovie objects to a ten-column SQLite table through DBFlow, with an integer id
 * generated by the database. There are two insert forms. getInsertStatementQuery leaves id out and
 * is filled by bindToInsertStatement with start 0, while getCompiledStatementQuery includes id and
 * is filled by bindToStatement. After an insert, the generated key comes back through
 * updateAutoIncrement. All bind methods set placeholders by position, so their order must match
 * the column lists in the SQL strings below.
 */
package com.evsaria.android.mobile.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ChannelMovie_Table extends ModelAdapter<ChannelMovie> {
    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<>(ChannelMovie.class, "id");
    public static final Property<Integer> catid = new Property<>(ChannelMovie.class, "catid");
    public static final Property<String> catname = new Property<>(ChannelMovie.class, "catname");
    public static final Property<String> name = new Property<>(ChannelMovie.class, "name");
    public static final Property<String> link = new Property<>(ChannelMovie.class, "link");
    public static final Property<String> picture = new Property<>(ChannelMovie.class, "picture");
    public static final Property<String> language = new Property<>(ChannelMovie.class, "language");
    public static final Property<Integer> islive = new Property<>(ChannelMovie.class, "islive");
    public static final Property<Integer> ismovie = new Property<>(ChannelMovie.class, "ismovie");
    public static final Property<Integer> isseries = new Property<>(ChannelMovie.class, "isseries");
    /**
     * Listed in the same order as the columns of the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, catid, catname, name, link, picture, language, islive, ismovie, isseries};

    public ChannelMovie_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<ChannelMovie> getModelClass() {
        return ChannelMovie.class;
    }

    public final String getTableName() {
        return "`ChannelMovie`";
    }

    public final ChannelMovie newInstance() {
        return new ChannelMovie();
    }

    public final Property getProperty(String columnName) {
        // The name is quoted first, so catid and `catid` both match. Any name outside the ten
        // columns throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`catid`":
                return catid;
            case "`catname`":
                return catname;
            case "`name`":
                return name;
            case "`link`":
                return link;
            case "`picture`":
                return picture;
            case "`language`":
                return language;
            case "`islive`":
                return islive;
            case "`ismovie`":
                return ismovie;
            case "`isseries`":
                return isseries;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Stores the key the database generated, converting the Number with intValue for the model's
     * id field.
     */
    public final void updateAutoIncrement(ChannelMovie model, Number id) {
        model.id = id.intValue();
    }

    /**
     * Together with getAutoIncrementingColumnName, tells DBFlow which field and which column hold
     * the generated key.
     */
    public final Number getAutoIncrementingId(ChannelMovie model) {
        return model.id;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Returns the library's auto-increment saver in place of the default one; it works with the
     * three methods above.
     */
    public final ModelSaver<ChannelMovie> createSingleModelSaver() {
        return new AutoIncrementModelSaver();
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * id is left out so the database assigns it on insert.
     */
    public final void bindToInsertValues(ContentValues values, ChannelMovie model) {
        values.put("`catid`", model.catid);
        values.put("`catname`", model.catname);
        values.put("`name`", model.name);
        values.put("`link`", model.link);
        values.put("`picture`", model.picture);
        values.put("`language`", model.language);
        values.put("`islive`", model.islive);
        values.put("`ismovie`", model.ismovie);
        values.put("`isseries`", model.isseries);
    }

    /**
     * Puts id first, then reuses the insert values for the other nine columns.
     */
    public final void bindToContentValues(ContentValues values, ChannelMovie model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Positions run from start+1 to start+9. With start 0, catid binds to 1 and isseries to 9,
     * matching the nine placeholders of the insert query without id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, ChannelMovie model, int start) {
        statement.bindLong(start + 1, model.catid);
        statement.bindStringOrNull(start + 2, model.catname);
        statement.bindStringOrNull(start + 3, model.name);
        statement.bindStringOrNull(start + 4, model.link);
        statement.bindStringOrNull(start + 5, model.picture);
        statement.bindStringOrNull(start + 6, model.language);
        statement.bindLong(start + 7, model.islive);
        statement.bindLong(start + 8, model.ismovie);
        statement.bindLong(start + 9, model.isseries);
    }

    /**
     * id takes placeholder 1, and the other columns are shifted by passing start 1, so catid lands
     * on 2 and isseries on 10. This matches the ten-column compiled query.
     */
    public final void bindToStatement(DatabaseStatement statement, ChannelMovie model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Placeholders 1 to 10 follow the SET list and 11 is the WHERE key. id fills both 1 and 11, so
     * the row keeps its id.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, ChannelMovie model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.catid);
        statement.bindStringOrNull(3, model.catname);
        statement.bindStringOrNull(4, model.name);
        statement.bindStringOrNull(5, model.link);
        statement.bindStringOrNull(6, model.picture);
        statement.bindStringOrNull(7, model.language);
        statement.bindLong(8, model.islive);
        statement.bindLong(9, model.ismovie);
        statement.bindLong(10, model.isseries);
        statement.bindLong(11, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, ChannelMovie model) {
        statement.bindLong(1, model.id);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `ChannelMovie`(`catid`,`catname`,`name`,`link`,`picture`,`language`,`islive`,`ismovie`,`isseries`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChannelMovie`(`id`,`catid`,`catname`,`name`,`link`,`picture`,`language`,`islive`,`ismovie`,`isseries`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `ChannelMovie` SET `id`=?,`catid`=?,`catname`=?,`name`=?,`link`=?,`picture`=?,`language`=?,`islive`=?,`ismovie`=?,`isseries`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ChannelMovie` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // AUTOINCREMENT lets SQLite choose each new id.
        return "CREATE TABLE IF NOT EXISTS `ChannelMovie`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `catid` INTEGER, `catname` TEXT, `name` TEXT, `link` TEXT, `picture` TEXT, `language` TEXT, `islive` INTEGER, `ismovie` INTEGER, `isseries` INTEGER)";
    }

    public final void loadFromCursor(FlowCursor cursor, ChannelMovie model) {
        model.id = cursor.getIntOrDefault("id");
        model.catid = cursor.getIntOrDefault("catid");
        model.catname = cursor.getStringOrDefault("catname");
        model.name = cursor.getStringOrDefault("name");
        model.link = cursor.getStringOrDefault("link");
        model.picture = cursor.getStringOrDefault("picture");
        model.language = cursor.getStringOrDefault("language");
        model.islive = cursor.getIntOrDefault("islive");
        model.ismovie = cursor.getIntOrDefault("ismovie");
        model.isseries = cursor.getIntOrDefault("isseries");
    }

    public final boolean exists(ChannelMovie model, DatabaseWrapper wrapper) {
        // An id of zero or below is treated as never saved and returns false without querying.
        // Only positive ids are looked up.
        return model.id > 0 && SQLite.selectCountOf().from(ChannelMovie.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(ChannelMovie model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Matches the single row whose id equals the model's id; exists above uses this clause.
        clause.and(id.eq(model.id));
        return clause;
    }
}

/*
 * Maps UserProfile objects to and from the `UserProfile` SQLite table for DBFlow. It exposes
 * column properties for query building, fixed SQL text for table creation, insert, update and
 * delete, and binders that copy model fields into statement placeholders. The UUID primary key
 * passes through a UUIDConverter fetched from the DatabaseHolder in the constructor; all other
 * columns are plain strings copied as they are. Reading back goes through loadFromCursor, which
 * fills an existing instance, such as one from newInstance. Binder positions must follow the
 * column order in each SQL string.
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

public final class UserProfile_Table extends ModelAdapter<UserProfile> {
  /**
   * Primary Key
   */
  public static final TypeConvertedProperty<String, UUID> id =
      new TypeConvertedProperty<>(UserProfile.class, "id", true,
          new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
              // An instance field cannot be read from this static initializer, so the converter is
              // fetched from the adapter instance FlowManager keeps for the model class whenever
              // the getter runs.
              UserProfile_Table adapter = (UserProfile_Table) FlowManager.getInstanceAdapter(modelClass);
              return adapter.uuidConverter;
            }
          });

  public static final Property<String> activationcode = new Property<>(UserProfile.class, "activationcode");

  public static final Property<String> username = new Property<>(UserProfile.class, "username");

  public static final Property<String> password = new Property<>(UserProfile.class, "password");

  /**
   * Column order matches the INSERT and CREATE statements: id, activationcode, username, password.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, activationcode, username, password};

  private final UUIDConverter uuidConverter;

  public UserProfile_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Construction throws ClassCastException if the converter registered for UUID is not a
    // UUIDConverter.
    uuidConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
  }

  @Override
  public final Class<UserProfile> getModelClass() {
    return UserProfile.class;
  }

  @Override
  public final String getTableName() {
    return "`UserProfile`";
  }

  @Override
  public final UserProfile newInstance() {
    return new UserProfile();
  }

  @Override
  public final Property getProperty(String name) {
    // Backticks are added when missing, so "username" and "`username`" both resolve; unmatched
    // names throw IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`activationcode`": {
        return activationcode;
      }
      case "`username`": {
        return username;
      }
      case "`password`":{
        return password;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserProfile model) {
    // Null id is stored as SQL NULL; otherwise the converter's string form of the UUID is stored.
    contentValues.put("`id`", model.id != null ? uuidConverter.getDBValue(model.id) : null);
    contentValues.put("`activationcode`", model.getActivationcode());
    contentValues.put("`username`", model.getUsername());
    contentValues.put("`password`", model.getPassword());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserProfile model, int start) {
    // Positions are 1 to 4 plus start; with start 0 this fills the four INSERT placeholders in
    // column order, and a caller whose statement has earlier parameters passes their count as
    // start.
    statement.bindStringOrNull(1 + start, model.id != null ? uuidConverter.getDBValue(model.id) : null);
    statement.bindStringOrNull(2 + start, model.getActivationcode());
    statement.bindStringOrNull(3 + start, model.getUsername());
    statement.bindStringOrNull(4 + start, model.getPassword());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserProfile model) {
    // The first four placeholders are the SET values; placeholder 5 binds the id again for the
    // WHERE clause, so the row updated is the one with the model's current key.
    statement.bindStringOrNull(1, model.id != null ? uuidConverter.getDBValue(model.id) : null);
    statement.bindStringOrNull(2, model.getActivationcode());
    statement.bindStringOrNull(3, model.getUsername());
    statement.bindStringOrNull(4, model.getPassword());
    statement.bindStringOrNull(5, model.id != null ? uuidConverter.getDBValue(model.id) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserProfile model) {
    // Fills the single placeholder in the DELETE's WHERE clause.
    statement.bindStringOrNull(1, model.id != null ? uuidConverter.getDBValue(model.id) : null);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserProfile`(`id`,`activationcode`,`username`,`password`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserProfile` SET `id`=?,`activationcode`=?,`username`=?,`password`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserProfile` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // All four columns are TEXT; the UUID is stored as a string and is the primary key.
    return "CREATE TABLE IF NOT EXISTS `UserProfile`(`id` TEXT, `activationcode` TEXT, `username` TEXT, `password` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserProfile model) {
    // The lookup uses the unquoted column name, and -1 means the cursor does not contain the
    // column.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = uuidConverter.getModelValue(cursor.getString(index_id));
    } else {
      // When the column is missing or NULL, the converter is still called, with null.
      model.id = uuidConverter.getModelValue(null);
    }
    // getStringOrDefault returns a default instead of failing when the column is absent or NULL.
    model.setActivationcode(cursor.getStringOrDefault("activationcode"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPassword(cursor.getStringOrDefault("password"));
  }

  @Override
  public final boolean exists(UserProfile model, DatabaseWrapper wrapper) {
    // A count query restricted by getPrimaryConditionClause, so only the id decides existence.
    return SQLite.selectCountOf()
    .from(UserProfile.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserProfile model) {
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty switches to the property's String-typed side so the comparison uses the
    // stored text of the id; a null id compares against null.
    clause.and(id.invertProperty().eq(model.id != null ? uuidConverter.getDBValue(model.id) : null));
    return clause;
  }
}

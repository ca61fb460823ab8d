/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the databases, the tables each one holds, and the type converters.
 */
public class DatabaseHolder {

    protected final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    protected final Map<Class<?>, DatabaseDefinition> tables = new HashMap<>();
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databases.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return tables.get(table);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        tables.put(table, definition);
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
    }
}

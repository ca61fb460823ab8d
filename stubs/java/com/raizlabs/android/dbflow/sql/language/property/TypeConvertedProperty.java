/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * A column stored as T whose model field has the type V, through a type converter.
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /**
     * Gives the converter of the table's adapter when it is needed.
     */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final Class<?> table;
    private final String name;

    public TypeConvertedProperty(Class<?> table, String name, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, name);
        this.table = table;
        this.name = name;
    }

    /**
     * The same column compared with values in their stored form.
     */
    public Property<T> invertProperty() {
        return new Property<>(table, name);
    }
}

/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Holds the application context and the database holder that init was given.
 */
public class FlowManager {

    private static Context context;
    private static DatabaseHolder holder;

    public static void init(Context context, DatabaseHolder holder) {
        FlowManager.context = context.getApplicationContext();
        FlowManager.holder = holder;
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return holder.getDatabase(databaseClass);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }
}

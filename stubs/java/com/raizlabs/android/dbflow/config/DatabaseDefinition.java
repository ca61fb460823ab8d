/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One SQLite database: its tables' adapters, its open helper and its transaction queue.
 */
public abstract class DatabaseDefinition {

    /**
     * One thread for every asynchronous transaction, so they run in the order they were queued.
     */
    private static final ExecutorService TRANSACTIONS = Executors.newSingleThreadExecutor();

    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract Class<?> getAssociatedDatabaseClassFile();

    protected void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null,
                    getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                // An upgrade to a newer version runs nothing in this stub, whereas DBFlow's helper
                // creates missing tables and runs the database's migrations.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter adapter : modelAdapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    /**
     * Empties the database: every table is dropped and made again.
     */
    public void reset(Context context) {
        // The context is not used, and tables are dropped and re-created in one transaction on the
        // open database, whereas DBFlow's reset deletes the database file and opens it again.
        SQLiteDatabase db = getWritableDatabase().getDatabase();
        db.beginTransaction();
        try {
            for (ModelAdapter adapter : modelAdapters.values()) {
                db.execSQL("DROP TABLE IF EXISTS " + adapter.getTableName());
            }
            createTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Transaction beginTransactionAsync(final ITransaction transaction) {
        return new Transaction(new Runnable() {
            @Override
            public void run() {
                DatabaseWrapper wrapper = getWritableDatabase();
                SQLiteDatabase db = wrapper.getDatabase();
                db.beginTransaction();
                try {
                    transaction.execute(wrapper);
                    db.setTransactionSuccessful();
                } catch (RuntimeException ex) {
                    Log.e("DatabaseDefinition", "Transaction failed", ex);
                } finally {
                    db.endTransaction();
                }
            }
        }, TRANSACTIONS);
    }
}

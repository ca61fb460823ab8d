/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.sql.saveable;

/**
 * The saver of a table whose key the database assigns; the adapter's getInsertStatementQuery
 * leaves the key out and its updateAutoIncrement writes the new row id back into the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
}

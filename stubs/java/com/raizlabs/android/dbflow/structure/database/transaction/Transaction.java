/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite, written from the app's calls.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.concurrent.Executor;

/**
 * A transaction ready to be queued on its database's thread.
 */
public class Transaction {

    private final Runnable work;
    private final Executor executor;

    public Transaction(Runnable work, Executor executor) {
        this.work = work;
        this.executor = executor;
    }

    public void execute() {
        executor.execute(work);
    }
}

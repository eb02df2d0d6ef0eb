/*
 * Gives Room the open helper, the invalidation tracker and lazily built DAOs for the int_option,
 * float_option and decide tables. createOpenHelper hands DbSchemaCallback to RoomOpenHelper as its
 * schema delegate. Once the database opens, DbSchemaCallback calls onOpened, which gives this
 * instance its database handle and starts change tracking.
 */
package com.cs.randomnumber.repo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.DbSchemaCallback;
import app.dao.DecideDao;
import app.dao.DecideDao_Impl;
import app.dao.FloatOptionDao;
import app.dao.FloatOptionDao_Impl;
import app.dao.IntOptionDao;
import app.dao.IntOptionDao_Impl;

/**
 * The database class that Room.databaseBuilder looks up by the name RandomDb_Impl. No annotation
 * processor runs: DbSchemaCallback holds the schema and the three DAO classes are written by hand.
 */
public final class RandomDb_Impl extends RandomDb {
    /**
     * volatile lets the unlocked first check in the getters see a fully built DAO written by
     * another thread.
     */
    private volatile DecideDao decideDao;

    private volatile FloatOptionDao floatOptionDao;

    private volatile IntOptionDao intOptionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config,
                new DbSchemaCallback(this, 1), "157a2ff6619b5999a249f7ae8fce504b");
        // The file name comes from config, as set in the builder; a null name opens an in-memory
        // database.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Queries can observe only the tables named here; a new table must be added for its
        // changes to notify observers.
        return new InvalidationTracker(this, "int_option", "float_option", "decide");
    }

    /**
     * Called by DbSchemaCallback.onOpen: Room's handle and its invalidation tracker start from the
     * opened database.
     */
    public void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, on a
            // failure, none is.
            beginTransaction();
            db.execSQL("DELETE FROM `int_option`");
            db.execSQL("DELETE FROM `float_option`");
            db.execSQL("DELETE FROM `decide`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends, even after a failure. A full WAL checkpoint writes
            // the changes into the main file, then VACUUM shrinks it, unless an outer transaction
            // is still open, since SQLite refuses VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    // No type converter is handed in through the builder and there are no auto-migrations, so
    // RoomDatabase's defaults (empty map, empty set, empty list) stand for those three.

    @Override
    public DecideDao decideDao() {
        // Double-checked locking: after the first build the unlocked read returns at once, and the
        // second check under the lock keeps two threads from each building a DAO; the other two
        // getters work the same way.
        if (decideDao == null) {
            synchronized (this) {
                if (decideDao == null) {
                    decideDao = new DecideDao_Impl(this);
                }
            }
        }
        return decideDao;
    }

    @Override
    public FloatOptionDao floatOptionDao() {
        if (floatOptionDao == null) {
            synchronized (this) {
                if (floatOptionDao == null) {
                    floatOptionDao = new FloatOptionDao_Impl(this);
                }
            }
        }
        return floatOptionDao;
    }

    @Override
    public IntOptionDao intOptionDao() {
        if (intOptionDao == null) {
            synchronized (this) {
                if (intOptionDao == null) {
                    intOptionDao = new IntOptionDao_Impl(this);
                }
            }
        }
        return intOptionDao;
    }
}

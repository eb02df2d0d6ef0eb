/*
 * Persists Decide entities with Room. The constructor prepares insert, delete and update statement
 * adapters, each write method runs one adapter inside an explicit transaction, and the two read
 * methods run a query supplied by the caller. Every public method is the Java form of a suspend
 * function of DecideDao: it hands a Callable and the Continuation to CoroutinesRoom.execute, so
 * the result may arrive later through that continuation. The converter turns rely and items into
 * text when binding and back into objects when reading, so a row round-trips only if
 * toRelyDb/toItemsDb and toRelyObj/toItemsObj agree. Because the query comes from the caller, a
 * result may carry any subset of the table's columns.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.decide.DecideConverters;

import com.cs.randomnumber.decide.Decide;
import com.cs.randomnumber.decide.DecideItem;
import com.cs.randomnumber.decide.DecideRely;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `decide` table. Each write binds its values in the column order of its own SQL text,
 * and every read builds rows through readDecide.
 */
@SuppressWarnings("unchecked")
public final class DecideDao_Impl extends DecideDao {
    /**
     * The database that every adapter compiles its statement against and every transaction runs
     * on.
     */
    public final RoomDatabase database;

    /**
     * One converter instance, created with the DAO, serves both the adapters' binding and
     * readDecide's reading. readDecide is static and reaches the converter through its dao
     * argument.
     */
    public final DecideConverters converter = new DecideConverters();

    /**
     * Built once in the constructor and shared by the three insert overloads. Room reuses its
     * compiled statement and rebinds it through bind on each call.
     */
    public final EntityInsertionAdapter<Decide> insertAdapter;

    /**
     * Used only by delete. It binds only the id, so no other field of the passed Decide affects
     * which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<Decide> deleteAdapter;

    /**
     * Used only by update. handleMultiple runs the statement once per element and adds up the
     * changed-row counts.
     */
    public final EntityDeletionOrUpdateAdapter<Decide> updateAdapter;

    /**
     * The anonymous adapters capture this DAO, which is how their bind methods reach converter.
     */
    public DecideDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Decide>(database) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL, so no row is written with id 0. OR REPLACE
                // first removes any existing row that conflicts on a key.
                return "INSERT OR REPLACE INTO `decide` (`id`,`title`,`rely`,`items`,`lastModify`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Decide entity) {
                // Bind indices are 1-based and follow the column list in createQuery. Reordering
                // either one without the other puts every value in the wrong column.
                statement.bindLong(1, entity.getId());
                // The branch exists because bindString does not accept null, so a null title is
                // stored as SQL NULL.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                final String _tmp;
                // rely is stored in the converter's text form, and a null result from toRelyDb
                // becomes SQL NULL.
                _tmp = converter.toRelyDb(entity.getRely());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = converter.toItemsDb(entity.getItems());
                // Items is bound without a null check, unlike title and rely, so its converted
                // value must not be null here.
                statement.bindString(4, _tmp_1);
                statement.bindLong(5, entity.getLastModify());
                statement.bindLong(6, entity.getCreateTime());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Decide>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `decide` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Decide entity) {
                // A Decide whose id is not in the table still binds, and the statement simply
                // deletes nothing.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Decide>(database) {
            @Override
            public String createQuery() {
                // The id is both set and matched, so the row key stays the same. OR ABORT cancels
                // the statement on a constraint violation.
                return "UPDATE OR ABORT `decide` SET `id` = ?,`title` = ?,`rely` = ?,`items` = ?,`lastModify` = ?,`createTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Decide entity) {
                // Placeholders 1 to 6 take the same values in the same order as the insert.
                // Example: a Decide with id 0 binds 0 to both id placeholders, so it can only
                // match a row whose id is 0, which the insert never writes.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                final String _tmp;
                _tmp = converter.toRelyDb(entity.getRely());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = converter.toItemsDb(entity.getItems());
                statement.bindString(4, _tmp_1);
                statement.bindLong(5, entity.getLastModify());
                statement.bindLong(6, entity.getCreateTime());
                // Placeholder 7 is the WHERE id, and it takes the same value as placeholder 1.
                statement.bindLong(7, entity.getId());
            }
        };
    }

    /**
     * Suited to queries that expect one row. The caller's SQL decides which row comes first,
     * because no ordering is added here.
     */
    @Override
    public Object queryOne(final SupportSQLiteQuery query, Continuation<? super Decide> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // false marks this as a read, so Room runs the callable without a transaction. The caller
        // suspends until the Decide, or null, is delivered.
        return CoroutinesRoom.execute(database, false, signal, new Callable<Decide>() {
            @Override
            public Decide call() {
                Cursor cursor = null;
                try {
                    // The query is built by the caller, so its columns can be any subset of the
                    // table's in any order. readDecide finds them by name to cope with that.
                    cursor = DBUtil.query(database, query, false, null);
                    Decide curDecide = null;
                    // Only the first row is read. An empty result yields null.
                    if (cursor.moveToFirst()) {
                        // Passing this DAO lets the static reader use this instance's converter.
                        curDecide = readDecide(DecideDao_Impl.this, cursor);
                    }
                    return curDecide;
                } finally {
                    // The cursor stays null if the query itself throws. On every other path it is
                    // closed here, even when reading a row throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Loads every row of the caller's query, and the whole result is in memory before the
     * continuation resumes.
     */
    @Override
    public Object queryAll(final SupportSQLiteQuery query, Continuation<? super List<? extends Decide>> continuation) {
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<? extends Decide>>() {
            @Override
            public List<? extends Decide> call() {
                Cursor cursor = null;
                try {
                    cursor = DBUtil.query(database, query, false, null);
                    // Sized from the row count so the list never has to grow. An empty result
                    // gives an empty list, never null.
                    List<Decide> decides = new ArrayList<>(cursor.getCount());
                    // Starting before the first row, moveToNext visits each row exactly once.
                    while (cursor.moveToNext()) {
                        // Rows keep the order the caller's query produced, and no sorting happens
                        // here.
                        decides.add(readDecide(DecideDao_Impl.this, cursor));
                    }
                    return decides;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Removes the row whose id equals the id of the given decide.
     */
    @Override
    public Object delete(final Decide decide, Continuation<? super Unit> continuation) {
        // true has Room run this work on its transaction dispatcher. The callable still begins and
        // ends the transaction itself.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful() is reached only when the adapter call returns normally.
                // endTransaction() runs in finally on every path, including when the write throws.
                database.beginTransaction();
                try {
                    deleteAdapter.handle(decide);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates each element's row by id and returns the total number of rows changed.
     */
    @Override
    public Object update(final Decide[] arrays, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    // Example: three Decides whose ids match two existing rows return 2, and the
                    // third adds 0. Because all of them share one transaction, an abort on any
                    // element rolls back the others as well.
                    final int affectedRows = updateAdapter.handleMultiple(arrays);
                    database.setTransactionSuccessful();
                    return affectedRows;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one Decide and returns the rowid that SQLite reports for the row it wrote.
     */
    @Override
    public Object insert(final Decide decide, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    long id = insertAdapter.insertAndReturnId(decide);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final Decide[] arrays, Continuation<? super long[]> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<long[]>() {
            @Override
            public long[] call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    // The array holds one rowid per input element, in input order. An empty input
                    // writes nothing and returns an empty array.
                    long[] ids = insertAdapter.insertAndReturnIdsArray(arrays);
                    database.setTransactionSuccessful();
                    return ids;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final List<? extends Decide> decides, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    // Same as the array form, but the rowids are collected into a list, again one
                    // per element in input order.
                    List<Long> ids = insertAdapter.insertAndReturnIdsList(decides);
                    database.setTransactionSuccessful();
                    return ids;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * getColumnIndex returns -1 for any column the query did not select. Such a column falls back
     * to 0 for numbers or null for objects, so a partial projection still builds a Decide.
     */
    public static Decide readDecide(DecideDao_Impl dao, Cursor _cursor) {
        // These indexes are looked up again for every row, because queryAll calls this method once
        // per row and nothing caches them.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
        final int _cursorIndexOfRely = _cursor.getColumnIndex("rely");
        final int _cursorIndexOfItems = _cursor.getColumnIndex("items");
        final int _cursorIndexOfLastModify = _cursor.getColumnIndex("lastModify");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndex("createTime");
        final long _tmpId;
        if (_cursorIndexOfId == -1) {
            _tmpId = 0;
        } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
        } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // A missing rely column gives null directly. A NULL value still goes through toRelyObj as
        // null, and whatever it returns is used.
        final DecideRely _tmpRely;
        if (_cursorIndexOfRely == -1) {
            _tmpRely = null;
        } else {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRely)) {
                _tmp = null;
            } else {
                _tmp = _cursor.getString(_cursorIndexOfRely);
            }
            _tmpRely = dao.converter.toRelyObj(_tmp);
        }
        // Same split for items: a missing column gives null, while a NULL value is passed to
        // toItemsObj.
        final List<DecideItem> _tmpItems;
        if (_cursorIndexOfItems == -1) {
            _tmpItems = null;
        } else {
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfItems)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfItems);
            }
            _tmpItems = dao.converter.toItemsObj(_tmp_1);
        }
        final long _tmpLastModify;
        if (_cursorIndexOfLastModify == -1) {
            _tmpLastModify = 0;
        } else {
            _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
        }
        final long _tmpCreateTime;
        if (_cursorIndexOfCreateTime == -1) {
            _tmpCreateTime = 0;
        } else {
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        // Example: for SELECT id, title FROM decide, id and title hold the row's values, rely and
        // items come back null, and lastModify and createTime come back 0.
        return new Decide(_tmpId, _tmpTitle, _tmpRely, _tmpItems, _tmpLastModify, _tmpCreateTime);
    }
}

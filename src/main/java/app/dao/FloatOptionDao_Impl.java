/*
 * Persists FloatRandomOption entities with Room. The constructor prepares one insert, one delete
 * and one update adapter, each write method runs one adapter inside an explicit transaction, and
 * two read methods run a query supplied by the caller. Every public method hands a Callable and
 * the suspend Continuation to CoroutinesRoom.execute. The converter writes split and orderType as
 * text through fromSplit and fromOrderType, and reads them back through toSplit and toOrderType.
 * readFloatOption rebuilds each row on a newly constructed object through setters, so the entity
 * relies on a no-argument constructor and on a setter for each of the nine columns.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.cs.randomnumber.random.FloatRandomOption;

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
 * DAO for the `float_option` table. It follows the DecideDao_Impl pattern with nine columns, and id
 * comes eighth rather than first.
 */
@SuppressWarnings("unchecked")
public final class FloatOptionDao_Impl extends FloatOptionDao {
    /**
     * The database that all three adapters compile against and that every read and transaction
     * uses.
     */
    public final RoomDatabase database;

    /**
     * Shared by both bind methods and, through the dao argument, by the static readFloatOption. A
     * split or orderType round-trips only if the to-methods read back what the from-methods write.
     */
    public final OptionConverters converter = new OptionConverters();

    /**
     * Shared by the three insert overloads, and its compiled statement is reused and rebound on
     * each call.
     */
    public final EntityInsertionAdapter<FloatRandomOption> insertAdapter;

    /**
     * Used only by delete, and it matches rows by id alone.
     */
    public final EntityDeletionOrUpdateAdapter<FloatRandomOption> deleteAdapter;
    /**
     * Used only by update, and it rewrites all nine columns of the row whose id matches.
     */
    public final EntityDeletionOrUpdateAdapter<FloatRandomOption> updateAdapter;

    /**
     * Each adapter is an anonymous class that holds this DAO, which is how bind reaches converter.
     */
    public FloatOptionDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<FloatRandomOption>(database) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indices: id is placeholder 8 and title is 9.
                // nullif stores an id of 0 as NULL. OR REPLACE first removes any row that
                // conflicts on a key.
                return "INSERT OR REPLACE INTO `float_option` (`start`,`end`,`num`,`seed`,`split`,`orderType`,`indentNum`,`id`,`title`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FloatRandomOption entity) {
                // Moving a column in createQuery means moving its bind call to the same index here
                // and in the update adapter.
                statement.bindDouble(1, entity.getStart());
                statement.bindDouble(2, entity.getEnd());
                statement.bindLong(3, entity.getNum());
                // Seed is a boxed Long, so null is stored as NULL rather than 0.
                if (entity.getSeed() == null) {
                    statement.bindNull(4);
                } else {
                    // Unboxed here, which happens only after the null check above.
                    statement.bindLong(4, entity.getSeed());
                }
                // Split and orderType are stored through the converter. A null result is stored as
                // NULL.
                final String _tmp;
                _tmp = converter.fromSplit(entity.getSplit());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = converter.fromOrderType(entity.getOrderType());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                // indentNum is bound as a plain long, and no null branch is needed.
                statement.bindLong(7, entity.getIndentNum());
                // Bound as is, and nullif in the SQL maps 0 to NULL.
                statement.bindLong(8, entity.getId());
                // The branch exists because bindString does not accept null, so a null title is
                // stored as SQL NULL.
                if (entity.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTitle());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FloatRandomOption>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `float_option` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FloatRandomOption entity) {
                // Example: deleting an option with id 12 binds 12 and removes the rows whose id is
                // 12. The other eight fields are never bound.
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<FloatRandomOption>(database) {
            @Override
            public String createQuery() {
                // These are the same nine values as the insert, plus the WHERE id as placeholder
                // 10. Because id is both set and matched, the key stays the same. OR ABORT cancels
                // the statement on a constraint violation.
                return "UPDATE OR ABORT `float_option` SET `start` = ?,`end` = ?,`num` = ?,`seed` = ?,`split` = ?,`orderType` = ?,`indentNum` = ?,`id` = ?,`title` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FloatRandomOption entity) {
                // Placeholders 1 to 9 are bound exactly as the insert binds them, so insert and
                // update write identical values for the same option.
                statement.bindDouble(1, entity.getStart());
                statement.bindDouble(2, entity.getEnd());
                statement.bindLong(3, entity.getNum());
                if (entity.getSeed() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getSeed());
                }
                final String _tmp;
                _tmp = converter.fromSplit(entity.getSplit());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = converter.fromOrderType(entity.getOrderType());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                statement.bindLong(7, entity.getIndentNum());
                // There is no nullif here. An option with id 0 binds 0 to both id placeholders, so
                // it changes only a row whose id is 0, which this DAO's insert never writes.
                statement.bindLong(8, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getTitle());
                }
                // Placeholder 10 is the WHERE id, and it takes the same value as placeholder 8.
                statement.bindLong(10, entity.getId());
            }
        };
    }

    /**
     * Reads the first row of the caller's query as an option, or returns null when there is none.
     */
    @Override
    public Object queryOne(final SupportSQLiteQuery query, Continuation<? super FloatRandomOption> continuation) {
        CancellationSignal signal = new CancellationSignal();
        // false marks this as a read that runs without a transaction. The caller suspends until
        // the callable's result is delivered through the continuation.
        return CoroutinesRoom.execute(database, false, signal, new Callable<FloatRandomOption>() {
            @Override
            public FloatRandomOption call() {
                Cursor cursor = null;
                try {
                    // Columns the query did not select do not cause a failure. readFloatOption
                    // leaves them at the constructor's values.
                    cursor = DBUtil.query(database, query, false, null);
                    FloatRandomOption option = null;
                    // Only the first row is read. An empty result yields null.
                    if (cursor.moveToFirst()) {
                        option = readFloatOption(FloatOptionDao_Impl.this, cursor);
                    }
                    return option;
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
     * Collects every row of the caller's query, in result order.
     */
    @Override
    public Object queryAll(final SupportSQLiteQuery query, Continuation<? super List<? extends FloatRandomOption>> continuation) {
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<? extends FloatRandomOption>>() {
            @Override
            public List<? extends FloatRandomOption> call() {
                Cursor cursor = null;
                try {
                    cursor = DBUtil.query(database, query, false, null);
                    // Sized from the row count so the list never has to grow. An empty result
                    // gives an empty list, never null.
                    List<FloatRandomOption> options = new ArrayList<>(cursor.getCount());
                    // Starting before the first row, moveToNext visits each row exactly once.
                    while (cursor.moveToNext()) {
                        // Each row gets its own new FloatRandomOption, so the list holds
                        // independent objects.
                        options.add(readFloatOption(FloatOptionDao_Impl.this, cursor));
                    }
                    return options;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }, continuation);
    }

    /**
     * Deletes by the option's id, and every other field is ignored.
     */
    @Override
    public Object delete(final FloatRandomOption option, Continuation<? super Unit> continuation) {
        // true routes this work to Room's transaction dispatcher. The explicit begin and end make
        // the delete a single transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful() is reached only when the adapter call returns normally.
                // endTransaction() runs in finally on every path, including when the write throws.
                database.beginTransaction();
                try {
                    // handle returns a changed-row count, which is dropped here, so deleting a
                    // missing id completes without any signal.
                    deleteAdapter.handle(option);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the sum of rows changed across all the given options.
     */
    @Override
    public Object update(final FloatRandomOption[] options, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    // Example: updating options with ids 3 and 9 when only 3 exists returns 1. If
                    // any one update aborts on a constraint, the exception skips
                    // setTransactionSuccessful and the earlier updates in the batch roll back too.
                    final int affectedRows = updateAdapter.handleMultiple(options);
                    database.setTransactionSuccessful();
                    return affectedRows;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one option and returns the rowid that SQLite reports for it.
     */
    @Override
    public Object insert(final FloatRandomOption option, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    final long ret = insertAdapter.insertAndReturnId(option);
                    database.setTransactionSuccessful();
                    return ret;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns one rowid per element, in the order of the array.
     */
    @Override
    public Object insert(final FloatRandomOption[] options, Continuation<? super long[]> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<long[]>() {
            @Override
            public long[] call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    // All elements share one transaction, so a failure partway through leaves none
                    // of them written.
                    final long[] ret = insertAdapter.insertAndReturnIdsArray(options);
                    database.setTransactionSuccessful();
                    return ret;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * List form of the batch insert, and the returned list lines up with the input list element by
     * element.
     */
    @Override
    public Object insert(final List<? extends FloatRandomOption> options, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // Same bracket as delete: marked successful only after the write, ended always.
                database.beginTransaction();
                try {
                    final List<Long> ret = insertAdapter.insertAndReturnIdsList(options);
                    database.setTransactionSuccessful();
                    return ret;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Starts from a default-constructed option and calls a setter only for columns present in the
     * cursor (getColumnIndex gives -1 otherwise). Absent columns therefore keep the constructor's
     * values, instead of being forced to 0 or null as readDecide does.
     */
    public static FloatRandomOption readFloatOption(final FloatOptionDao_Impl dao, Cursor _cursor) {
        // These indexes are looked up again for every row, because queryAll calls this method once
        // per row and nothing caches them.
        final int _cursorIndexOfStart = _cursor.getColumnIndex("start");
        final int _cursorIndexOfEnd = _cursor.getColumnIndex("end");
        final int _cursorIndexOfNum = _cursor.getColumnIndex("num");
        final int _cursorIndexOfSeed = _cursor.getColumnIndex("seed");
        final int _cursorIndexOfSplit = _cursor.getColumnIndex("split");
        final int _cursorIndexOfOrderType = _cursor.getColumnIndex("orderType");
        final int _cursorIndexOfIndentNum = _cursor.getColumnIndex("indentNum");
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
        // This object is created before any column is read. Its constructor supplies every field
        // the query did not select.
        final FloatRandomOption _result = new FloatRandomOption();
        if (_cursorIndexOfStart != -1) {
            _result.setStart(_cursor.getDouble(_cursorIndexOfStart));
        }
        if (_cursorIndexOfEnd != -1) {
            _result.setEnd(_cursor.getDouble(_cursorIndexOfEnd));
        }
        if (_cursorIndexOfNum != -1) {
            _result.setNum(_cursor.getInt(_cursorIndexOfNum));
        }
        // A NULL seed stays null instead of being read as 0.
        if (_cursorIndexOfSeed != -1) {
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSeed)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfSeed);
            }
            // setSeed receives a nullable Long, matching the boxed value the insert binds.
            _result.setSeed(_tmp_1);
        }
        // A NULL split is passed to toSplit as null. A missing column skips the setter entirely.
        if (_cursorIndexOfSplit != -1) {
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSplit)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSplit);
            }
            _result.setSplit(dao.converter.toSplit(_tmp_2));
        }
        // A NULL orderType is passed to toOrderType as null. A missing column skips the setter
        // entirely.
        if (_cursorIndexOfOrderType != -1) {
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfOrderType);
            }
            // Whatever toOrderType returns for the stored text, including for null, is what the
            // option receives.
            _result.setOrderType(dao.converter.toOrderType(_tmp_3));
        }
        if (_cursorIndexOfIndentNum != -1) {
            _result.setIndentNum(_cursor.getInt(_cursorIndexOfIndentNum));
        }
        if (_cursorIndexOfId != -1) {
            // Example: for SELECT id, title FROM float_option, only setId and setTitle run. start,
            // end, num, seed, split, orderType and indentNum keep their constructor values.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfTitle != -1) {
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfTitle);
            }
            // A NULL title still calls setTitle with null and replaces the constructor's default.
            // Only an absent column keeps that default, and a NULL seed behaves the same way.
            _result.setTitle(_tmp_4);
        }
        return _result;
    }
}

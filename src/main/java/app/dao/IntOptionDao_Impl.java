/*
 * Stores IntRandomOption objects in the int_option table and rebuilds them from query rows. The
 * constructor builds three statement adapters, for insert, delete and update, and each pairs an
 * SQL string with a binder. The adapters and entityCursorConverter share one OptionConverters,
 * which turns the list, split and order fields into strings and back. Every write wraps its
 * adapter call in a transaction inside CoroutinesRoom.execute. queryOne and queryAll run a
 * caller-built query without a transaction and convert each row through entityCursorConverter.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.cs.randomnumber.random.IntRandomOption;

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
 * Room-style DAO for the int_option table. Every statement binds parameters by 1-based position,
 * so each adapter's bind order must follow the column list in its SQL string.
 */
public final class IntOptionDao_Impl extends IntOptionDao {
  /**
   * Every adapter compiles its statements against this database and every method runs on it; the
   * write methods begin and end their transactions on it directly.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor; its insertAndReturnId methods run the INSERT OR REPLACE below
   * and hand back the row id for each option.
   */
  public final EntityInsertionAdapter<IntRandomOption> __insertionAdapterOfintOption;

  /**
   * One instance serves both the binders and entityCursorConverter. Each from- method used when
   * writing must be undone by the matching to- method used when reading, or options will not come
   * back as they were saved.
   */
  public final OptionConverters __optionConverters = new OptionConverters();

  /**
   * Holds only the DELETE by id; delete() is its one caller in this class.
   */
  public final EntityDeletionOrUpdateAdapter<IntRandomOption> __deletionAdapterOfintOption;

  /**
   * Holds the UPDATE by id; handleMultiple runs it once per option and returns the sum of changed
   * rows.
   */
  public final EntityDeletionOrUpdateAdapter<IntRandomOption> __updateAdapterOfintOption;

  /**
   * Field initializers run before this body, so __optionConverters already exists when the
   * adapters are built; no SQL runs until a DAO method is called.
   */
  public IntOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter subclass: createQuery supplies the SQL, and bind fills its placeholders
    // each time a row is written.
    this.__insertionAdapterOfintOption = new EntityInsertionAdapter<IntRandomOption>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT id. Any
        // other id replaces the row with that id: id 0 inserts a new row, id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `int_option` (`start`,`end`,`dataset`,`num`,`seed`,`repeat`,`include`,`exclude`,`split`,`orderType`,`indentNum`,`id`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      // Binds the 13 placeholders in column order. The table declares include, exclude, split,
      // orderType and title NOT NULL, so a null from those converters or from the title reaches
      // SQLite as NULL and the statement fails on the constraint.
      @Override
      public void bind(SupportSQLiteStatement stmt, IntRandomOption value) {
        // start and end are ints widened to long by bindLong and read back with getInt.
        stmt.bindLong(1, value.getStart());
        stmt.bindLong(2, value.getEnd());
        final String _tmp;
        // dataset, include and exclude all go through fromNumbers; a null result takes the
        // bindNull branch rather than bindString.
        _tmp = __optionConverters.fromNumbers(value.getDataset());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // num is bound as a plain integer with no range check here, so any int the option holds is
        // stored.
        stmt.bindLong(4, value.getNum());
        // Seed is nullable, so a null Long is bound as NULL instead of being unboxed, which would
        // throw.
        if (value.getSeed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSeed());
        }
        final int _tmp_1;
        // repeat is stored as 1 or 0 and is read back as "not 0".
        _tmp_1 = value.getRepeat() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __optionConverters.fromNumbers(value.getInclude());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __optionConverters.fromNumbers(value.getExclude());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        // split and orderType each have their own converter, which entityCursorConverter reverses
        // with toSplit and toOrderType.
        _tmp_4 = __optionConverters.fromSplit(value.getSplit());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __optionConverters.fromOrderType(value.getOrderType());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        // indentNum, like start, end and num, is read back with getInt, so it must fit in an int.
        stmt.bindLong(11, value.getIndentNum());
        // An id of 0 bound here becomes NULL through nullif in the SQL.
        stmt.bindLong(12, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
      }
    };
    // handle() prepares this DELETE, binds the id and returns the removed-row count, which
    // delete() drops.
    this.__deletionAdapterOfintOption = new EntityDeletionOrUpdateAdapter<IntRandomOption>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone. Other fields of the passed option are ignored, and an id
        // with no row deletes nothing.
        return "DELETE FROM `int_option` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntRandomOption value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // With OR ABORT, a failing constraint stops the statement and throws. setTransactionSuccessful
    // is then skipped, so the caller's whole transaction rolls back.
    this.__updateAdapterOfintOption = new EntityDeletionOrUpdateAdapter<IntRandomOption>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `int_option` SET `start` = ?,`end` = ?,`dataset` = ?,`num` = ?,`seed` = ?,`repeat` = ?,`include` = ?,`exclude` = ?,`split` = ?,`orderType` = ?,`indentNum` = ?,`id` = ?,`title` = ? WHERE `id` = ?";
      }

      // Placeholders 1 to 13 are bound as in the insert, plus the id again for the WHERE clause.
      // Placeholder 12 writes id back with its current value, so the row keeps its key.
      @Override
      public void bind(SupportSQLiteStatement stmt, IntRandomOption value) {
        stmt.bindLong(1, value.getStart());
        stmt.bindLong(2, value.getEnd());
        final String _tmp;
        // Every conversion and null check below matches the insert binder. Changing a column's
        // position or converter in one binder means changing it in the other binder and in
        // entityCursorConverter.
        _tmp = __optionConverters.fromNumbers(value.getDataset());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getNum());
        if (value.getSeed() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSeed());
        }
        final int _tmp_1;
        _tmp_1 = value.getRepeat() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __optionConverters.fromNumbers(value.getInclude());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __optionConverters.fromNumbers(value.getExclude());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __optionConverters.fromSplit(value.getSplit());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __optionConverters.fromOrderType(value.getOrderType());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        stmt.bindLong(11, value.getIndentNum());
        stmt.bindLong(12, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTitle());
        }
        // Placeholder 14 is the WHERE id. An id with no matching row updates nothing.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  // Builds an option from the cursor's current row; columns missing from the cursor are skipped.
  public static IntRandomOption entityCursorConverter(IntOptionDao_Impl dao, Cursor cursor) {
    // Indexes are looked up by column name, not position, so any SELECT over int_option works
    // whatever its column order; the lookups repeat for every row queryAll converts.
    final int _cursorIndexOfStart = cursor.getColumnIndex("start");
    final int _cursorIndexOfEnd = cursor.getColumnIndex("end");
    final int _cursorIndexOfDataset = cursor.getColumnIndex("dataset");
    final int _cursorIndexOfNum = cursor.getColumnIndex("num");
    final int _cursorIndexOfSeed = cursor.getColumnIndex("seed");
    final int _cursorIndexOfRepeat = cursor.getColumnIndex("repeat");
    final int _cursorIndexOfInclude = cursor.getColumnIndex("include");
    final int _cursorIndexOfExclude = cursor.getColumnIndex("exclude");
    final int _cursorIndexOfSplit = cursor.getColumnIndex("split");
    final int _cursorIndexOfOrderType = cursor.getColumnIndex("orderType");
    final int _cursorIndexOfIndentNum = cursor.getColumnIndex("indentNum");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final IntRandomOption _entity = new IntRandomOption();
    // getColumnIndex returns -1 for columns the query did not select. Those fields keep the values
    // set by the no-argument constructor.
    if (_cursorIndexOfStart != -1) {
      _entity.setStart(cursor.getInt(_cursorIndexOfStart));
    }
    if (_cursorIndexOfEnd != -1) {
      _entity.setEnd(cursor.getInt(_cursorIndexOfEnd));
    }
    if (_cursorIndexOfDataset != -1) {
      // isNull is checked first so the converter receives null for a stored NULL.
      final String _tmp = cursor.isNull(_cursorIndexOfDataset) ? null : cursor.getString(_cursorIndexOfDataset);
      // toNumbers gets null for a NULL column and otherwise the text fromNumbers wrote.
      _entity.setDataset(dao.__optionConverters.toNumbers(_tmp));
    }
    if (_cursorIndexOfNum != -1) {
      _entity.setNum(cursor.getInt(_cursorIndexOfNum));
    }
    if (_cursorIndexOfSeed != -1) {
      // isNull is checked before getLong so that a stored NULL is not read back as a number.
      _entity.setSeed(cursor.isNull(_cursorIndexOfSeed) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfSeed)));
    }
    if (_cursorIndexOfRepeat != -1) {
      _entity.setRepeat(cursor.getInt(_cursorIndexOfRepeat) != 0);
    }
    if (_cursorIndexOfInclude != -1) {
      final String _tmp_1 = cursor.isNull(_cursorIndexOfInclude) ? null : cursor.getString(_cursorIndexOfInclude);
      _entity.setInclude(dao.__optionConverters.toNumbers(_tmp_1));
    }
    if (_cursorIndexOfExclude != -1) {
      final String _tmp_2 = cursor.isNull(_cursorIndexOfExclude) ? null : cursor.getString(_cursorIndexOfExclude);
      _entity.setExclude(dao.__optionConverters.toNumbers(_tmp_2));
    }
    if (_cursorIndexOfSplit != -1) {
      final String _tmp_3 = cursor.isNull(_cursorIndexOfSplit) ? null : cursor.getString(_cursorIndexOfSplit);
      // toSplit and toOrderType receive null for a stored NULL, the same as the list converters
      // above.
      _entity.setSplit(dao.__optionConverters.toSplit(_tmp_3));
    }
    if (_cursorIndexOfOrderType != -1) {
      final String _tmp_4 = cursor.isNull(_cursorIndexOfOrderType) ? null : cursor.getString(_cursorIndexOfOrderType);
      _entity.setOrderType(dao.__optionConverters.toOrderType(_tmp_4));
    }
    if (_cursorIndexOfIndentNum != -1) {
      _entity.setIndentNum(cursor.getInt(_cursorIndexOfIndentNum));
    }
    if (_cursorIndexOfId != -1) {
      // getLong reads the row id. A query that leaves out id leaves the constructor's id on the
      // option, and delete or update would then match that id instead of the stored row's.
      _entity.setId(cursor.getLong(_cursorIndexOfId));
    }
    if (_cursorIndexOfTitle != -1) {
      // Unlike the converted columns, title takes null directly when the column is NULL.
      _entity.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
    }
    return _entity;
  }

  /**
   * Returns null when the query yields no rows; rows after the first are ignored. The cursor is
   * closed in finally even when conversion throws.
   */
  @Override
  public Object queryOne(final SupportSQLiteQuery query, Continuation<? super IntRandomOption> continuation) {
    // A fresh signal per call lets CoroutinesRoom.execute cancel the running work when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // With false, the read runs outside a transaction, on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntRandomOption>() {
      @Override
      public IntRandomOption call() throws Exception {
        // The query runs exactly as the caller built it, SQL and arguments included.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final IntRandomOption _result;
          if (_cursor.moveToFirst()) {
            _result = entityCursorConverter(IntOptionDao_Impl.this, _cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  /**
   * Converts every row in cursor order. An empty result gives an empty list, never null. The list
   * is pre-sized from getCount.
   */
  @Override
  public Object queryAll(final SupportSQLiteQuery query,
      Continuation<? super List<? extends IntRandomOption>> continuation) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends IntRandomOption>>() {
      @Override
      public List<? extends IntRandomOption> call() throws Exception {
        // Opened before the try: if DBUtil.query throws there is no cursor to close, and the
        // exception reaches the caller.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        final List<IntRandomOption> _result;
        try {
          // getCount gives the row count up front; used as the capacity, it only saves the list
          // from growing.
          _result = new ArrayList<IntRandomOption>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext reaches every row once and
          // returns false after the last.
          while (_cursor.moveToNext()) {
            _result.add(entityCursorConverter(IntOptionDao_Impl.this, _cursor));
          }
        } finally {
          _cursor.close();
        }
        // The list holds finished objects, so it stays valid after the cursor is closed.
        return _result;
      }
    }, continuation);
  }

  /**
   * The adapter call sits between beginTransaction() and endTransaction(). The end is in finally, so
   * it runs even when the insert throws, while setTransactionSuccessful() follows a returned insert.
   */
  @Override
  public Object insert(final IntRandomOption option, Continuation<? super Long> continuation) {
    // With true, the callable runs on Room's transaction dispatcher rather than the query one.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned id is the rowid SQLite used, so an option saved with id 0 gets a new id
          // here. The option object itself is not updated, so callers must use this value.
          long _result = __insertionAdapterOfintOption.insertAndReturnId(option);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction without setTransactionSuccessful rolls the insert back, so a failed
          // insert leaves no partial row.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same ordering as the single insert. If one element throws, setTransactionSuccessful() is skipped for the whole
   * array.
   */
  @Override
  public Object insert(final IntRandomOption[] option, Continuation<? super long[]> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        __db.beginTransaction();
        try {
          // One id per array element, in the same order as the array.
          long[] _result = __insertionAdapterOfintOption.insertAndReturnIdsArray(option);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same ordering as the single insert. If one element throws, setTransactionSuccessful() is skipped for the whole
   * list.
   */
  @Override
  public Object insert(final List<? extends IntRandomOption> option,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The same ids as the array form, returned as a List<Long> in input order.
          List<Long> _result = __insertionAdapterOfintOption.insertAndReturnIdsList(option);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Same transaction ordering as the inserts. The returned Unit.INSTANCE carries no result.
   */
  @Override
  public Object delete(final IntRandomOption option, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfintOption.handle(option);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * _total holds the adapter's result for the whole array. The same transaction ordering as the
   * inserts applies.
   */
  @Override
  public Object update(final IntRandomOption[] option, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // _total starts at 0 and takes one handleMultiple result: updating options with ids 3 and
        // 5 plus one with a missing id 9 returns 2.
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per element inside this one transaction; a throw
          // rolls back the updates made before it as well.
          _total +=__updateAdapterOfintOption.handleMultiple(option);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}

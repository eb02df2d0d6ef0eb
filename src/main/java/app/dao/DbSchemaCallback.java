/*
 * Describes to Room's open helper how to build, check and tear down a SQLite schema of three
 * tables: `int_option`, `float_option` and `decide`. Room calls `createAllTables` on a fresh
 * database and `dropAllTables` when it discards one. It calls `onValidateSchema` to compare the
 * live tables against column lists hard-coded here. `onOpen` then hands the opened database to the
 * `RandomDb_Impl` held in `database`. The DDL strings and the expected `TableInfo` columns
 * describe the same schema twice, so both must change together.
 */
package app.dao;

import com.cs.randomnumber.repo.db.RandomDb_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

public class DbSchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * The owning database object; kept only so `onOpen` can pass the opened connection back to it.
     */
    public final RandomDb_Impl database;

    /**
     * `version` goes to the Room delegate superclass, which compares it with the stored database
     * version to decide between creating, migrating or opening as is.
     */
    public DbSchemaCallback(RandomDb_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must agree with the expectations built in onValidateSchema.
        // Otherwise every open of a database created by this method fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `int_option` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `dataset` TEXT, `num` INTEGER NOT NULL, `seed` INTEGER, `repeat` INTEGER NOT NULL, `include` TEXT NOT NULL, `exclude` TEXT NOT NULL, `split` TEXT NOT NULL, `orderType` TEXT NOT NULL, `indentNum` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        // Unlike `int_option`, `start` and `end` are REAL here, and the table has no `dataset`,
        // `repeat`, `include` or `exclude` columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `float_option` (`start` REAL NOT NULL, `end` REAL NOT NULL, `num` INTEGER NOT NULL, `seed` INTEGER, `split` TEXT NOT NULL, `orderType` TEXT NOT NULL, `indentNum` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `decide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `rely` TEXT, `items` TEXT NOT NULL, `lastModify` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        // Room's bookkeeping table; `dropAllTables` leaves it in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row key is fixed, so INSERT OR REPLACE keeps exactly one identity row that is
        // overwritten on each create rather than added to.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '157a2ff6619b5999a249f7ae8fce504b')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 13 matches the 13 columns in the `int_option` DDL. Each Column gives name,
        // declared type, NOT NULL flag, primary-key position (0 = not in the key), default value
        // and a source flag.
        final HashMap<String, TableInfo.Column> _columnsInt_option = new HashMap<String, TableInfo.Column>(13);
        _columnsInt_option.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
        // `dataset` and `seed` are the only nullable columns here, mirroring the two columns
        // without NOT NULL in the DDL.
        _columnsInt_option.put("dataset", new TableInfo.Column("dataset", "TEXT", false, 0, null, 1));
        _columnsInt_option.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("seed", new TableInfo.Column("seed", "INTEGER", false, 0, null, 1));
        _columnsInt_option.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("include", new TableInfo.Column("include", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("exclude", new TableInfo.Column("exclude", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("split", new TableInfo.Column("split", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("indentNum", new TableInfo.Column("indentNum", "INTEGER", true, 0, null, 1));
        // Primary-key position 1 marks `id` as the sole key column, matching `id INTEGER PRIMARY
        // KEY AUTOINCREMENT`.
        _columnsInt_option.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInt_option.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInt_option = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInt_option = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInt_option = new TableInfo("int_option", _columnsInt_option, _foreignKeysInt_option, _indicesInt_option);
        // Reads the live table's actual columns, foreign keys and indices from the open database
        // so they can be compared with the expected description.
        final TableInfo _existingInt_option = TableInfo.read(db, "int_option");
        // On the first mismatch the method returns at once, so later tables are not checked. For
        // example, a bad `int_option` hides any problem in `decide`.
        if (!_infoInt_option.equals(_existingInt_option)) {
            // The message names the table and a class, then prints both descriptions so the
            // differing column can be spotted.
            return new RoomOpenHelper.ValidationResult(false, "int_option(com.cs.randomnumber.random.IntRandomOption).\n"
                    + " Expected:\n" + _infoInt_option + "\n"
                    + " Found:\n" + _existingInt_option);
        }
        // Nine entries; `start` and `end` are expected as REAL, so an INTEGER column left from a
        // different schema fails the check.
        final HashMap<String, TableInfo.Column> _columnsFloat_option = new HashMap<String, TableInfo.Column>(9);
        _columnsFloat_option.put("start", new TableInfo.Column("start", "REAL", true, 0, null, 1));
        _columnsFloat_option.put("end", new TableInfo.Column("end", "REAL", true, 0, null, 1));
        _columnsFloat_option.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
        _columnsFloat_option.put("seed", new TableInfo.Column("seed", "INTEGER", false, 0, null, 1));
        _columnsFloat_option.put("split", new TableInfo.Column("split", "TEXT", true, 0, null, 1));
        _columnsFloat_option.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, 1));
        _columnsFloat_option.put("indentNum", new TableInfo.Column("indentNum", "INTEGER", true, 0, null, 1));
        _columnsFloat_option.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFloat_option.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFloat_option = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFloat_option = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFloat_option = new TableInfo("float_option", _columnsFloat_option, _foreignKeysFloat_option, _indicesFloat_option);
        final TableInfo _existingFloat_option = TableInfo.read(db, "float_option");
        if (!_infoFloat_option.equals(_existingFloat_option)) {
            return new RoomOpenHelper.ValidationResult(false, "float_option(com.cs.randomnumber.random.FloatRandomOption).\n"
                    + " Expected:\n" + _infoFloat_option + "\n"
                    + " Found:\n" + _existingFloat_option);
        }
        // Six columns. `rely` is the only nullable one, and `lastModify` and `createTime` are
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsDecide = new HashMap<String, TableInfo.Column>(6);
        _columnsDecide.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDecide.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDecide.put("rely", new TableInfo.Column("rely", "TEXT", false, 0, null, 1));
        _columnsDecide.put("items", new TableInfo.Column("items", "TEXT", true, 0, null, 1));
        _columnsDecide.put("lastModify", new TableInfo.Column("lastModify", "INTEGER", true, 0, null, 1));
        _columnsDecide.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDecide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDecide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDecide = new TableInfo("decide", _columnsDecide, _foreignKeysDecide, _indicesDecide);
        final TableInfo _existingDecide = TableInfo.read(db, "decide");
        if (!_infoDecide.equals(_existingDecide)) {
            return new RoomOpenHelper.ValidationResult(false, "decide(com.cs.randomnumber.decide.Decide).\n"
                    + " Expected:\n" + _infoDecide + "\n"
                    + " Found:\n" + _existingDecide);
        }
        // Reached only when all three tables match their expected description exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the three tables, leaving `room_master_table` and its identity row in place.
        db.execSQL("DROP TABLE IF EXISTS `int_option`");
        db.execSQL("DROP TABLE IF EXISTS `float_option`");
        db.execSQL("DROP TABLE IF EXISTS `decide`");
    }

    /**
     * No RoomDatabase.Callback is registered on the builder, so there is nothing to tell.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * Runs after each successful open.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Passes the opened connection back to the owning database object.
        database.onOpened(db);
    }
}

package app.dao;

import com.cs.randomnumber.repo.db.RandomDb_Impl;

import f.r.p;
import f.r.v.c;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates the schema for a new database and checks an existing one against the expected shape.
 * version is passed to the superclass unchanged.
 */
public class DbSchemaCallback extends p.a {
    public final RandomDb_Impl database;

    public DbSchemaCallback(RandomDb_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(f.t.a.b db) {
        // Column types and NOT NULL flags here must agree with the expectations built in b.
        // Otherwise every open of a database created by this method fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `int_option` (`start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `dataset` TEXT, `num` INTEGER NOT NULL, `seed` INTEGER, `repeat` INTEGER NOT NULL, `include` TEXT NOT NULL, `exclude` TEXT NOT NULL, `split` TEXT NOT NULL, `orderType` TEXT NOT NULL, `indentNum` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `float_option` (`start` REAL NOT NULL, `end` REAL NOT NULL, `num` INTEGER NOT NULL, `seed` INTEGER, `split` TEXT NOT NULL, `orderType` TEXT NOT NULL, `indentNum` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `decide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `rely` TEXT, `items` TEXT NOT NULL, `lastModify` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        // The identity row always uses id 42, so INSERT OR REPLACE keeps one row instead of adding
        // copies on each run.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '157a2ff6619b5999a249f7ae8fce504b')");
    }

    /**
     * Checks int_option, float_option and decide in that order and returns at the first mismatch.
     * A report therefore names only one table, even if several differ.
     */
    @Override
    public p.b b(f.t.a.b db) {
        // Initial capacities match each table's column count: 13, 9 and 6.
        final HashMap<String, c.a> _columnsInt_option = new HashMap<String, c.a>(13);
        _columnsInt_option.put("start", new c.a("start", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("end", new c.a("end", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("dataset", new c.a("dataset", "TEXT", false, 0, null, 1));
        _columnsInt_option.put("num", new c.a("num", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("seed", new c.a("seed", "INTEGER", false, 0, null, 1));
        _columnsInt_option.put("repeat", new c.a("repeat", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("include", new c.a("include", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("exclude", new c.a("exclude", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("split", new c.a("split", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("orderType", new c.a("orderType", "TEXT", true, 0, null, 1));
        _columnsInt_option.put("indentNum", new c.a("indentNum", "INTEGER", true, 0, null, 1));
        _columnsInt_option.put("id", new c.a("id", "INTEGER", true, 1, null, 1));
        _columnsInt_option.put("title", new c.a("title", "TEXT", true, 0, null, 1));
        // For every table, the expected description lists no foreign keys and no indices.
        final HashSet<c.b> _foreignKeysInt_option = new HashSet<c.b>(0);
        final HashSet<c.d_2> _indicesInt_option = new HashSet<c.d_2>(0);
        final c _infoInt_option = new c("int_option", _columnsInt_option, _foreignKeysInt_option, _indicesInt_option);
        final c _existingInt_option = c.a(db, "int_option");
        // The failure message names the table and the entity class and shows both the expected and
        // found descriptions.
        if (!_infoInt_option.equals(_existingInt_option)) {
            return new p.b(false, "int_option(com.cs.randomnumber.random.IntRandomOption).\n"
                    + " Expected:\n" + _infoInt_option + "\n"
                    + " Found:\n" + _existingInt_option);
        }
        final HashMap<String, c.a> _columnsFloat_option = new HashMap<String, c.a>(9);
        _columnsFloat_option.put("start", new c.a("start", "REAL", true, 0, null, 1));
        _columnsFloat_option.put("end", new c.a("end", "REAL", true, 0, null, 1));
        _columnsFloat_option.put("num", new c.a("num", "INTEGER", true, 0, null, 1));
        _columnsFloat_option.put("seed", new c.a("seed", "INTEGER", false, 0, null, 1));
        _columnsFloat_option.put("split", new c.a("split", "TEXT", true, 0, null, 1));
        _columnsFloat_option.put("orderType", new c.a("orderType", "TEXT", true, 0, null, 1));
        _columnsFloat_option.put("indentNum", new c.a("indentNum", "INTEGER", true, 0, null, 1));
        _columnsFloat_option.put("id", new c.a("id", "INTEGER", true, 1, null, 1));
        _columnsFloat_option.put("title", new c.a("title", "TEXT", true, 0, null, 1));
        final HashSet<c.b> _foreignKeysFloat_option = new HashSet<c.b>(0);
        final HashSet<c.d_2> _indicesFloat_option = new HashSet<c.d_2>(0);
        final c _infoFloat_option = new c("float_option", _columnsFloat_option, _foreignKeysFloat_option, _indicesFloat_option);
        final c _existingFloat_option = c.a(db, "float_option");
        if (!_infoFloat_option.equals(_existingFloat_option)) {
            return new p.b(false, "float_option(com.cs.randomnumber.random.FloatRandomOption).\n"
                    + " Expected:\n" + _infoFloat_option + "\n"
                    + " Found:\n" + _existingFloat_option);
        }
        final HashMap<String, c.a> _columnsDecide = new HashMap<String, c.a>(6);
        _columnsDecide.put("id", new c.a("id", "INTEGER", true, 1, null, 1));
        _columnsDecide.put("title", new c.a("title", "TEXT", true, 0, null, 1));
        _columnsDecide.put("rely", new c.a("rely", "TEXT", false, 0, null, 1));
        _columnsDecide.put("items", new c.a("items", "TEXT", true, 0, null, 1));
        _columnsDecide.put("lastModify", new c.a("lastModify", "INTEGER", true, 0, null, 1));
        _columnsDecide.put("createTime", new c.a("createTime", "INTEGER", true, 0, null, 1));
        final HashSet<c.b> _foreignKeysDecide = new HashSet<c.b>(0);
        final HashSet<c.d_2> _indicesDecide = new HashSet<c.d_2>(0);
        final c _infoDecide = new c("decide", _columnsDecide, _foreignKeysDecide, _indicesDecide);
        final c _existingDecide = c.a(db, "decide");
        if (!_infoDecide.equals(_existingDecide)) {
            return new p.b(false, "decide(com.cs.randomnumber.decide.Decide).\n"
                    + " Expected:\n" + _infoDecide + "\n"
                    + " Found:\n" + _existingDecide);
        }
        // Success is reported only after all three tables matched.
        return new p.b(true, null);
    }
}

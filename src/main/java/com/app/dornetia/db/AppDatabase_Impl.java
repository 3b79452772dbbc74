/*
 * Room database implementation for AppDatabase, covering two tables, InstalledAppModel and
 * LocalAppModel, each with a unique index on packageName. createOpenHelper builds a schema
 * delegate for version 5 that creates, drops and validates these tables, and it wraps that
 * delegate in the SQLite open helper made by the configured factory. RoomOpenHelper calls the
 * delegate's hooks as the file is created, opened or migrated; onOpen stores the connection and
 * starts invalidation tracking before user callbacks run. The two DAOs are built lazily once per
 * database instance, and clearAllTables empties both tables in one transaction and then compacts
 * the file.
 */
package com.app.dornetia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.AppDao;
import dao.InstalledAppDao_Impl;
import dao.LocalAppDao;
import dao.LocalAppDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // volatile lets the double-checked locking in installedAppDao publish a fully built DAO to
    // threads that read it without taking the lock.
    private volatile AppDao _installedAppDao;

    private volatile LocalAppDao _localAppDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version 5 here and the two hash strings passed after the delegate let RoomOpenHelper
        // tell whether an existing file matches this schema; the first hash must equal the one
        // that createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns marked INTEGER NOT NULL cannot hold null, while the TEXT and BLOB
                // columns accept it; this DDL must stay in step with the expected columns in
                // onValidateSchema, or validation fails on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InstalledAppModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `appVersion` TEXT, `firstInstalledTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `appSize` TEXT, `apkDir` TEXT, `dataDir` TEXT, `dataProtectedDir` TEXT, `nativeDir` TEXT, `sourceDir` TEXT, `systemApp` INTEGER NOT NULL, `versionCode` INTEGER NOT NULL, `minimumOS` INTEGER NOT NULL, `targetOS` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `image` BLOB)");
                // Unique index, so a second row with the same packageName is a constraint
                // conflict; how that conflict is handled depends on the insert statements in the
                // DAO.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_InstalledAppModel_packageName` ON `InstalledAppModel` (`packageName`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAppModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appName` TEXT, `packageName` TEXT, `appVersion` TEXT, `appInstalledDate` INTEGER NOT NULL, `appSize` TEXT, `sourceDir` TEXT, `archieved` INTEGER NOT NULL, `systemApp` INTEGER NOT NULL, `image` BLOB)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalAppModel_packageName` ON `LocalAppModel` (`packageName`)");
                // Room's bookkeeping table keeps a single row with the fixed id 42, and INSERT OR
                // REPLACE overwrites that row instead of adding another each time tables are
                // created.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f869940bb09e6f24a8ae255a4d64ff8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays, and
                // createAllTables rewrites its hash. With fallbackToDestructiveMigration set in
                // AppDatabase, this path runs when no migration leads to version 5.
                _db.execSQL("DROP TABLE IF EXISTS `InstalledAppModel`");
                _db.execSQL("DROP TABLE IF EXISTS `LocalAppModel`");
                // The field is copied into a local first; it is null when no callbacks were added
                // to the builder, and the loop is then skipped.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is stored before the invalidation tracker is set up, so that
                // the tracker and any callback that runs afterward use this connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops the full-text search sync triggers before a migration; neither table here
                // is a full-text table, so this normally finds nothing to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected description of each table and compares it with
                // TableInfo.read from the file on disk. Each Column gives name, SQL type, not-null
                // flag, primary key position, default value and origin. If the file lacked, say,
                // the apkDir column, equals would be false, and the result would carry an Expected
                // and Found dump for Room to report.
                final HashMap<String, TableInfo.Column> _columnsInstalledAppModel = new HashMap<String, TableInfo.Column>(18);
                // Primary key position 1 marks id as the only key column; every other column uses
                // 0.
                _columnsInstalledAppModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("firstInstalledTime", new TableInfo.Column("firstInstalledTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("appSize", new TableInfo.Column("appSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("apkDir", new TableInfo.Column("apkDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("dataDir", new TableInfo.Column("dataDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("dataProtectedDir", new TableInfo.Column("dataProtectedDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("nativeDir", new TableInfo.Column("nativeDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("sourceDir", new TableInfo.Column("sourceDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("systemApp", new TableInfo.Column("systemApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("minimumOS", new TableInfo.Column("minimumOS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("targetOS", new TableInfo.Column("targetOS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstalledAppModel.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInstalledAppModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInstalledAppModel = new HashSet<TableInfo.Index>(1);
                // true marks the index as unique, on packageName in ascending order, matching the
                // CREATE UNIQUE INDEX statement in createAllTables.
                _indicesInstalledAppModel.add(new TableInfo.Index("index_InstalledAppModel_packageName", true, Arrays.asList("packageName"), Arrays.asList("ASC")));
                final TableInfo _infoInstalledAppModel = new TableInfo("InstalledAppModel", _columnsInstalledAppModel, _foreignKeysInstalledAppModel, _indicesInstalledAppModel);
                final TableInfo _existingInstalledAppModel = TableInfo.read(_db, "InstalledAppModel");
                // Returns at the first table that differs, so LocalAppModel is not checked when
                // InstalledAppModel already fails.
                if (!_infoInstalledAppModel.equals(_existingInstalledAppModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "InstalledAppModel(com.app.dornetia.db.tables.InstalledAppModel).\n"
                            + " Expected:\n" + _infoInstalledAppModel + "\n"
                            + " Found:\n" + _existingInstalledAppModel);
                }
                final HashMap<String, TableInfo.Column> _columnsLocalAppModel = new HashMap<String, TableInfo.Column>(10);
                _columnsLocalAppModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("appInstalledDate", new TableInfo.Column("appInstalledDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("appSize", new TableInfo.Column("appSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("sourceDir", new TableInfo.Column("sourceDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("archieved", new TableInfo.Column("archieved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("systemApp", new TableInfo.Column("systemApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAppModel.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAppModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalAppModel = new HashSet<TableInfo.Index>(1);
                _indicesLocalAppModel.add(new TableInfo.Index("index_LocalAppModel_packageName", true, Arrays.asList("packageName"), Arrays.asList("ASC")));
                final TableInfo _infoLocalAppModel = new TableInfo("LocalAppModel", _columnsLocalAppModel, _foreignKeysLocalAppModel, _indicesLocalAppModel);
                final TableInfo _existingLocalAppModel = TableInfo.read(_db, "LocalAppModel");
                if (!_infoLocalAppModel.equals(_existingLocalAppModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocalAppModel(com.app.dornetia.db.tables.LocalAppModel).\n"
                            + " Expected:\n" + _infoLocalAppModel + "\n"
                            + " Found:\n" + _existingLocalAppModel);
                }
                // Valid only after both tables have matched their expected columns, foreign keys
                // and indices.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1f869940bb09e6f24a8ae255a4d64ff8", "913274cb108888efac2db934eef56c58");
        // configuration.name is the file name passed to Room.databaseBuilder in AppDatabase; the
        // callback ties the delegate's create, open and migrate hooks to the helper that the
        // factory builds.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so a version change has no automatic migration path and
        // falls back to the destructive behavior set on the builder.
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _conversionMap = new HashMap<>();
        // Keys each DAO interface to the type converters its implementation needs, so Room can
        // check that the builder supplied them.
        _conversionMap.put(AppDao.class, InstalledAppDao_Impl.getRequiredConverters());
        _conversionMap.put(LocalAppDao.class, LocalAppDao_Impl.getRequiredConverters());
        return _conversionMap;
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread check runs before any rows are deleted.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so the two tables are either both emptied or
            // both left as they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `InstalledAppModel`");
            _db.execSQL("DELETE FROM `LocalAppModel`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws; without setTransactionSuccessful having run,
            // endTransaction rolls the deletes back.
            super.endTransaction();
            // A full write-ahead log checkpoint moves pending pages into the main file so that
            // VACUUM can reclaim the freed space; the cursor is closed at once because only the
            // side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables or views, so both maps stay empty and the tracker
        // observes only the two entity tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InstalledAppModel", "LocalAppModel");
    }

    @Override
    public AppDao installedAppDao() {
        // Fast path without the lock; the synchronized block checks again so that racing callers
        // still share a single InstalledAppDao_Impl per database instance.
        if (_installedAppDao != null) {
            return _installedAppDao;
        } else {
            synchronized(this) {
                if(_installedAppDao == null) {
                    _installedAppDao = new InstalledAppDao_Impl(this);
                }
                return _installedAppDao;
            }
        }
    }

    @Override
    public LocalAppDao localAppDao() {
        // Same double-checked creation as installedAppDao, relying on the volatile _localAppDao
        // field so that a lock-free read never sees a half-built LocalAppDao_Impl.
        if (_localAppDao != null) {
            return _localAppDao;
        } else {
            synchronized(this) {
                if(_localAppDao == null) {
                    _localAppDao = new LocalAppDao_Impl(this);
                }
                return _localAppDao;
            }
        }
    }
}

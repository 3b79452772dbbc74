/*
 * Carries out AppDao against a RoomDatabase with plain SQL. insert binds every InstalledAppModel
 * field to an INSERT OR REPLACE statement inside a transaction. countByPackageName runs a
 * one-parameter COUNT query, and getAll maps each row back into a new model object. The insertion
 * adapter is built once in the constructor and reused for every insert. Several SQL column names
 * differ from the property names (appVersion holds versionName, apkDir holds apkPath, image holds
 * icon), so the bind positions and the read-side column lookups must follow the same mapping.
 */
package dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.app.dornetia.db.tables.InstalledAppModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstalledAppDao_Impl implements AppDao {
  // Database that every query and transaction runs on; the insertion adapter is built against the
  // same instance.
  private final RoomDatabase __db;

  // Holds the INSERT text and the field-to-parameter binding, so each insert only supplies the
  // entity.
  private final EntityInsertionAdapter<InstalledAppModel> __insertionAdapterOfInstalledAppModel;

  public InstalledAppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstalledAppModel = new EntityInsertionAdapter<InstalledAppModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 18 columns listed fix parameter positions 1 to 18 used by bind. nullif(?, 0) turns
        // an id of 0 into NULL. OR REPLACE overwrites a row that clashes on a unique key instead
        // of failing.
        return "INSERT OR REPLACE INTO `InstalledAppModel` (`id`,`appName`,`packageName`,`appVersion`,`firstInstalledTime`,`updateTime`,`appSize`,`apkDir`,`dataDir`,`dataProtectedDir`,`nativeDir`,`sourceDir`,`systemApp`,`versionCode`,`minimumOS`,`targetOS`,`uid`,`image`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InstalledAppModel entity) {
        statement.bindLong(1, entity.getId());
        // Each nullable text field is written as SQL NULL when null; getAll turns NULL back into
        // null.
        if (entity.getAppName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAppName());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageName());
        }
        if (entity.getVersionName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVersionName());
        }
        // Times are bound as raw longs: position 5 is firstInstalledTime and 6 is updateTime.
        statement.bindLong(5, entity.getFirstInstallTime());
        statement.bindLong(6, entity.getUpdateTime());
        if (entity.getAppSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAppSize());
        }
        if (entity.getApkPath() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getApkPath());
        }
        if (entity.getDataDir() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDataDir());
        }
        if (entity.getDeviceProtectedDataDir() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDeviceProtectedDataDir());
        }
        if (entity.getNativeLibraryDir() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNativeLibraryDir());
        }
        if (entity.getSourceDir() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSourceDir());
        }
        // SQLite has no boolean type, so systemApp is stored as 1 or 0.
        final int _tmp = entity.isSystemApp() ? 1 : 0;
        statement.bindLong(13, _tmp);
        // versionCode is bound and read as a long, while minimumOS, targetOS and uid are bound as
        // longs but read back with getInt.
        statement.bindLong(14, entity.getVersionCode());
        statement.bindLong(15, entity.getMinSdkVersion());
        statement.bindLong(16, entity.getTargetSdkVersion());
        statement.bindLong(17, entity.getUid());
        // The icon bytes go in as a blob, or as NULL.
        if (entity.getIcon() == null) {
          statement.bindNull(18);
        } else {
          statement.bindBlob(18, entity.getIcon());
        }
      }
    };
  }

  @Override
  public void insert(final InstalledAppModel app) {
    // Room's check that this blocking call is not made inside a suspending transaction, done
    // before opening its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back after a failure.
    try {
      __insertionAdapterOfInstalledAppModel.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByPackageName(final String packageName) {
    final String _sql = "SELECT COUNT(*) FROM InstalledAppModel WHERE packageName = ?";
    // Takes a query object from Room's pool, sized for one argument. It is released in the finally
    // block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL. packageName = NULL is never true in SQL, so the count is then
    // 0, even for rows whose packageName is NULL.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InstalledAppModel> getAll() {
    final String _sql = "SELECT * FROM InstalledAppModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A column missing from the
      // table makes this throw instead of reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstInstalledTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAppSize = CursorUtil.getColumnIndexOrThrow(_cursor, "appSize");
      final int _cursorIndexOfApkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "apkDir");
      final int _cursorIndexOfDataDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dataDir");
      final int _cursorIndexOfDeviceProtectedDataDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dataProtectedDir");
      final int _cursorIndexOfNativeLibraryDir = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeDir");
      final int _cursorIndexOfSourceDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDir");
      final int _cursorIndexOfSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "systemApp");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfMinSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumOS");
      final int _cursorIndexOfTargetSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "targetOS");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      // Pre-sized to the row count; an empty table gives an empty list, never null.
      final List<InstalledAppModel> _result = new ArrayList<InstalledAppModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InstalledAppModel _item = new InstalledAppModel();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        // Nullable text columns are checked with isNull first, so a stored NULL comes back as
        // null.
        _item.setAppName(_cursor.isNull(_cursorIndexOfAppName) ? null : _cursor.getString(_cursorIndexOfAppName));
        _item.setPackageName(_cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName));
        _item.setVersionName(_cursor.isNull(_cursorIndexOfVersionName) ? null : _cursor.getString(_cursorIndexOfVersionName));
        _item.setFirstInstallTime(_cursor.getLong(_cursorIndexOfFirstInstallTime));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _item.setAppSize(_cursor.isNull(_cursorIndexOfAppSize) ? null : _cursor.getString(_cursorIndexOfAppSize));
        _item.setApkPath(_cursor.isNull(_cursorIndexOfApkPath) ? null : _cursor.getString(_cursorIndexOfApkPath));
        _item.setDataDir(_cursor.isNull(_cursorIndexOfDataDir) ? null : _cursor.getString(_cursorIndexOfDataDir));
        _item.setDeviceProtectedDataDir(_cursor.isNull(_cursorIndexOfDeviceProtectedDataDir) ? null : _cursor.getString(_cursorIndexOfDeviceProtectedDataDir));
        _item.setNativeLibraryDir(_cursor.isNull(_cursorIndexOfNativeLibraryDir) ? null : _cursor.getString(_cursorIndexOfNativeLibraryDir));
        _item.setSourceDir(_cursor.isNull(_cursorIndexOfSourceDir) ? null : _cursor.getString(_cursorIndexOfSourceDir));
        // Any nonzero value reads as true, matching the 1 or 0 written by bind.
        final int _tmp = _cursor.getInt(_cursorIndexOfSystemApp);
        _item.setSystemApp(_tmp != 0);
        _item.setVersionCode(_cursor.getLong(_cursorIndexOfVersionCode));
        _item.setMinSdkVersion(_cursor.getInt(_cursorIndexOfMinSdkVersion));
        _item.setTargetSdkVersion(_cursor.getInt(_cursorIndexOfTargetSdkVersion));
        _item.setUid(_cursor.getInt(_cursorIndexOfUid));
        _item.setIcon(_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getBlob(_cursorIndexOfIcon));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps directly to a SQLite type, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Carries out LocalAppDao against a RoomDatabase in the same way as InstalledAppDao_Impl, but for
 * the ten stored LocalAppModel columns. insert binds each field to an INSERT OR ABORT statement
 * inside a transaction, so a unique-key clash aborts instead of replacing the row.
 * countByPackageName counts the rows for one name, and getAll rebuilds one model per row.
 * selected, installSource and publicSourceDir are never bound or read.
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
import com.app.dornetia.db.tables.LocalAppModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalAppDao_Impl implements LocalAppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalAppModel> __insertionAdapterOfLocalAppModel;

  public LocalAppDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalAppModel = new EntityInsertionAdapter<LocalAppModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter order 1 to 10 follows this column list; firstInstallTime goes into
        // appInstalledDate.
        return "INSERT OR ABORT INTO `LocalAppModel` (`id`,`appName`,`packageName`,`appVersion`,`appInstalledDate`,`appSize`,`sourceDir`,`archieved`,`systemApp`,`image`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalAppModel entity) {
        // For example, a new LocalAppModel with id 0 binds 0 here, which nullif turns into NULL.
        statement.bindLong(1, entity.getId());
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
        statement.bindLong(5, entity.getFirstInstallTime());
        if (entity.getAppSize() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getAppSize());
        }
        if (entity.getSourceDir() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSourceDir());
        }
        // archieved and systemApp are stored as 1 or 0 at positions 8 and 9.
        final int _tmp = entity.isArchieved() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isSystemApp() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        if (entity.getIcon() == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, entity.getIcon());
        }
      }
    };
  }

  @Override
  public void insert(final LocalAppModel app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // On a constraint clash the adapter throws, setTransactionSuccessful is skipped, and
    // endTransaction in finally rolls back before the exception reaches the caller.
    try {
      __insertionAdapterOfLocalAppModel.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countByPackageName(final String packageName) {
    final String _sql = "SELECT COUNT(*) FROM LocalAppModel WHERE packageName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL; since NULL equals nothing in SQL, the count is 0.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 fallback covers only an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released whether or not reading threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalAppModel> getAll() {
    final String _sql = "SELECT * FROM LocalAppModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      // firstInstallTime is read from appInstalledDate, the same column bind writes it to.
      final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "appInstalledDate");
      final int _cursorIndexOfAppSize = CursorUtil.getColumnIndexOrThrow(_cursor, "appSize");
      final int _cursorIndexOfSourceDir = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceDir");
      final int _cursorIndexOfArchieved = CursorUtil.getColumnIndexOrThrow(_cursor, "archieved");
      final int _cursorIndexOfSystemApp = CursorUtil.getColumnIndexOrThrow(_cursor, "systemApp");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      // An empty table gives an empty list, never null.
      final List<LocalAppModel> _result = new ArrayList<LocalAppModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalAppModel _item = new LocalAppModel();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setAppName(_cursor.isNull(_cursorIndexOfAppName) ? null : _cursor.getString(_cursorIndexOfAppName));
        _item.setPackageName(_cursor.isNull(_cursorIndexOfPackageName) ? null : _cursor.getString(_cursorIndexOfPackageName));
        _item.setVersionName(_cursor.isNull(_cursorIndexOfVersionName) ? null : _cursor.getString(_cursorIndexOfVersionName));
        _item.setFirstInstallTime(_cursor.getLong(_cursorIndexOfFirstInstallTime));
        _item.setAppSize(_cursor.isNull(_cursorIndexOfAppSize) ? null : _cursor.getString(_cursorIndexOfAppSize));
        _item.setSourceDir(_cursor.isNull(_cursorIndexOfSourceDir) ? null : _cursor.getString(_cursorIndexOfSourceDir));
        // Nonzero reads as true, so the 1 or 0 written by bind round-trips.
        final int _tmp = _cursor.getInt(_cursorIndexOfArchieved);
        _item.setArchieved(_tmp != 0);
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfSystemApp);
        _item.setSystemApp(_tmp_1 != 0);
        _item.setIcon(_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getBlob(_cursorIndexOfIcon));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps directly to a SQLite type.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

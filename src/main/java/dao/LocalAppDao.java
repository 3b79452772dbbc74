/*
 * Declares the Room operations on LocalAppModel that LocalAppDao_Impl carries out: insert,
 * counting rows by package name, and listing every row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.app.dornetia.db.tables.LocalAppModel;

import java.util.List;

/**
 * Access to the LocalAppModel table. Inserting a package name already stored throws
 * SQLiteConstraintException.
 */
@Dao
public interface LocalAppDao {
    /**
     * No conflict strategy is given, so the statement is INSERT OR ABORT, unlike the REPLACE used
     * by AppDao.
     */
    @Insert
    void insert(LocalAppModel app);

    @Query("SELECT COUNT(*) FROM LocalAppModel WHERE packageName = :packageName")
    int countByPackageName(String packageName);

    @Query("SELECT * FROM LocalAppModel")
    List<LocalAppModel> getAll();
}

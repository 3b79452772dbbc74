/*
 * Declares the Room operations on InstalledAppModel that InstalledAppDao_Impl carries out:
 * insert-or-replace, counting rows for one package name, and listing every row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.app.dornetia.db.tables.InstalledAppModel;

import java.util.List;

/**
 * Access to the InstalledAppModel table. A rescan inserts each app again and replaces its row.
 */
@Dao
public interface AppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InstalledAppModel app);

    /**
     * Returns 0 when no row has that package name.
     */
    @Query("SELECT COUNT(*) FROM InstalledAppModel WHERE packageName = :packageName")
    int countByPackageName(String packageName);

    @Query("SELECT * FROM InstalledAppModel")
    List<InstalledAppModel> getAll();
}

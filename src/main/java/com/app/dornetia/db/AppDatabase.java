package com.app.dornetia.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Objects;

import dao.AppDao;
import dao.LocalAppDao;

/**
 * Database to store data locally
 * This database will have 2 tables
 * 1. InstalledAppModel containing records of installed apps
 * 2. LocalAppModel containing records of apps kept in local storage
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract AppDao installedAppDao();

    public abstract LocalAppDao localAppDao();

    /**
     * Shared by every caller of Companion.getDatabase. It stays null until the first call.
     */
    private static AppDatabase instance;

    public static final AppDatabase.Companion Companion = new AppDatabase.Companion();

    public static final AppDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AppDatabase database) {
        instance = database;
    }

    /** Kotlin callers reach Companion.getDatabase through this. */
    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        public final synchronized AppDatabase getDatabase(Context context) {
            // Built only on the first call. Later calls return that instance and ignore their
            // context argument.
            if (AppDatabase.getInstance() == null) {
                Objects.requireNonNull(context);
                // The application context keeps the database from holding on to an Activity.
                Context applicationContext = context.getApplicationContext();
                // "app_backup_restore" is the on-disk file name. Renaming it opens a new, empty
                // database.
                AppDatabase.setInstance((AppDatabase) Room.databaseBuilder(applicationContext, AppDatabase.class, "app_backup_restore").allowMainThreadQueries().fallbackToDestructiveMigration().build());
            }


            return AppDatabase.getInstance();
        }

        private Companion() {
        }

    }
}

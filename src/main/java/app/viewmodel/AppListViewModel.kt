/*
 * Holds the state that the main screen and its two tabs share. The installed apps list lives in a
 * plain field. Loading status, the scrolling flag, reload requests and tab events travel through
 * LiveData, and onEvent is the single path from activity actions to the tab event stream.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.backup.AppListEvent
import app.backup.BackupEvent
import com.app.dornetia.db.AppDatabase
import com.app.dornetia.db.tables.InstalledAppModel
import com.app.dornetia.db.tables.LocalAppModel

/**
 * Shared by MainActivity and both tabs. The loading thread announces the lists, so those values are
 * posted; everything else is set on the main thread.
 */
class AppListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Replaced whole by setAppList and clearAppList and returned as is by both getters, so callers
     * see the same list object.
     */
    private var installed: List<InstalledAppModel> = ArrayList()

    private val loaded = MutableLiveData<Boolean>()

    private val scrolling = MutableLiveData<Boolean>()

    private val eventStream = MutableLiveData<AppListEvent>()

    private val reload = MutableLiveData<Boolean>()

    /**
     * One stream observed by both tabs. Each tab acts on the events it handles; SelectAll names the
     * tab whose list it selects.
     */
    val events: LiveData<AppListEvent> get() = eventStream

    /**
     * Turns false once the backups are loaded and when the screen settles on the backups tab, which
     * makes that tab reload.
     */
    val reloadRequested: LiveData<Boolean> get() = reload

    fun getAppList(): List<InstalledAppModel> = installed

    fun getInstalledApps(): List<InstalledAppModel> = installed

    /**
     * Turns getAppsLoaded true, which makes the apps tab reload.
     */
    fun setAppList(list: List<InstalledAppModel>) {
        installed = list
        // Only ever posted true here, and clearAppList does not reset it, so it stays true after
        // the first load.
        loaded.postValue(true)
    }

    fun clearAppList() {
        installed = ArrayList()
    }

    fun getAppsLoaded(): LiveData<Boolean> = loaded

    /**
     * The backups recorded in the LocalAppModel table, read at each call, so a reload also lists
     * those made since loading.
     */
    fun getApps(): List<LocalAppModel> = AppDatabase.getDatabase(getApplication()).localAppDao().getAll()

    fun setBackupsLoaded() {
        reload.postValue(false)
    }

    fun isScrolling(): LiveData<Boolean> = scrolling

    fun setScrolling(scrolling: Boolean) {
        this.scrolling.value = scrolling
    }

    /**
     * The page shown, as the screen reports it: true on the apps tab, false on the backups tab.
     */
    fun setBackupPage(backupPage: Boolean) {
        reload.value = backupPage
    }

    /**
     * The action buttons show while a row of the tab is selected and slide away when none is.
     */
    fun setHasSelection(selected: Boolean) {
        // Selection state goes through the scrolling LiveData, so isScrolling observers receive
        // it.
        setScrolling(selected)
    }

    fun updateSelectAll(selected: Boolean) {
        // Same as setHasSelection: the select-all state also reaches isScrolling observers.
        setScrolling(selected)
    }

    /**
     * Passes an action of the activity on to the tabs as the event each tab handles.
     */
    fun onEvent(event: BackupEvent) {
        // The when covers every subclass of the sealed BackupEvent, so a new action will not
        // compile until it is mapped here. A tab that starts observing later receives the last
        // event again, since LiveData replays its current value to new observers.
        eventStream.value = when (event) {
            is BackupEvent.Search -> AppListEvent.Filter(event.text)
            is BackupEvent.SelectAllApps -> AppListEvent.SelectAll(event.selected, false)
            is BackupEvent.SelectAllBackups -> AppListEvent.SelectAll(event.selected, true)
            is BackupEvent.CreateBackup -> AppListEvent.Backup
            is BackupEvent.AppsButtonClick -> AppListEvent.Delete
            is BackupEvent.RestoreBackup -> AppListEvent.Clear
            is BackupEvent.BackupsButtonClick -> AppListEvent.Refresh
        }
    }
}

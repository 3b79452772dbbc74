package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.backup.AppListEvent
import app.backup.BackupEvent
import com.app.dornetia.db.tables.InstalledAppModel
import com.app.dornetia.db.tables.LocalAppModel

/**
 * Shared by MainActivity and both tabs. The two lists are set by the loading thread, so the values
 * that announce them are posted; everything else is set on the main thread.
 */
class AppListViewModel : ViewModel() {

    private var installed: List<InstalledAppModel> = ArrayList()

    private var backups: List<LocalAppModel> = ArrayList()

    private val loaded = MutableLiveData<Boolean>()

    private val scrolling = MutableLiveData<Boolean>()

    private val eventStream = MutableLiveData<AppListEvent>()

    private val reload = MutableLiveData<Boolean>()

    // The page shown, as the screen reports it; nothing reads it.
    private var onBackupPage = false

    /**
     * One stream observed by both tabs. Each tab acts on the events it handles; SelectAll names the
     * tab whose list it selects.
     */
    val events: LiveData<AppListEvent> get() = eventStream

    /**
     * Turns false each time the backups list is set, which makes the backups tab reload.
     */
    val reloadRequested: LiveData<Boolean> get() = reload

    fun getAppList(): List<InstalledAppModel> = installed

    fun getInstalledApps(): List<InstalledAppModel> = installed

    /**
     * Turns getAppsLoaded true, which makes the apps tab reload.
     */
    fun setAppList(list: List<InstalledAppModel>) {
        installed = list
        loaded.postValue(true)
    }

    fun clearAppList() {
        installed = ArrayList()
    }

    fun getAppsLoaded(): LiveData<Boolean> = loaded

    fun getApps(): List<LocalAppModel> = backups

    fun setApps(list: List<LocalAppModel>) {
        backups = list
        reload.postValue(false)
    }

    fun isScrolling(): LiveData<Boolean> = scrolling

    fun setScrolling(scrolling: Boolean) {
        this.scrolling.value = scrolling
    }

    fun setBackupPage(backupPage: Boolean) {
        onBackupPage = backupPage
    }

    /**
     * The action buttons show while a row of the tab is selected and slide away when none is.
     */
    fun setHasSelection(selected: Boolean) {
        setScrolling(selected)
    }

    fun updateSelectAll(selected: Boolean) {
        setScrolling(selected)
    }

    /**
     * Passes an action of the activity on to the tabs as the event each tab handles.
     */
    fun onEvent(event: BackupEvent) {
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

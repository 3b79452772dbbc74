/*
 * Main-screen actions that AppListViewModel.onEvent turns into AppListEvent values for the tabs.
 * Search carries the typed text, and both select-all actions carry the wanted check state.
 */
package app.backup

/**
 * An action of the main screen, sent to AppListViewModel.onEvent. The first argument names the
 * action.
 */
sealed class BackupEvent(val name: String) {
    class CreateBackup(name: String) : BackupEvent(name)

    class RestoreBackup(name: String) : BackupEvent(name)

    class SelectAllApps(name: String, val selected: Boolean) : BackupEvent(name)

    class SelectAllBackups(name: String, val selected: Boolean) : BackupEvent(name)

    class AppsButtonClick(name: String) : BackupEvent(name)

    class BackupsButtonClick(name: String) : BackupEvent(name)

    class Search(name: String, val text: String) : BackupEvent(name)
}

/*
 * Events that AppListViewModel sends to both list tabs. The objects carry nothing, while Filter
 * carries the search text and SelectAll carries the wanted check state.
 */
package app.backup

/**
 * An event for the two tabs, from AppListViewModel.events.
 */
sealed class AppListEvent {
    object Backup : AppListEvent()

    object Delete : AppListEvent()

    object Clear : AppListEvent()

    object Refresh : AppListEvent()

    class Filter(val text: String) : AppListEvent()

    /**
     * backups is true for the backups tab's list and false for the installed apps tab's list.
     */
    class SelectAll(val selected: Boolean, val backups: Boolean) : AppListEvent()
}

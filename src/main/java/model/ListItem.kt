package model

/**
 * One row of a detail list: a title, and a subtitle when the row has a second text.
 */
class ListItem(val title: String, val subtitle: String? = null)

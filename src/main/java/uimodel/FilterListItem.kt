package uimodel

/** One row of the camera filter list: its name, its icon's address and its material's address. */
data class FilterListItem(val name: String?, val icon: String?, val url: String?)

package lib.veve.permission.api

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * What PermissionActivity shows for one permission: its title, its explanation, an icon and the button text.
 * Sent as the "param_message" extra.
 */
data class PermissionActivityMessage(
    @StringRes val title: Int,
    @StringRes val desc: Int,
    @DrawableRes val icon: Int,
    @StringRes val button: Int,
) : Serializable

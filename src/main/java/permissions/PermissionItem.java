/*
 * Holds one requested permission together with the icon resource, title and description that a
 * dialog shows for it.
 */
package permissions;

import stringresolver.StringDecoder;

/**
 * description: 权限项
 */

public class PermissionItem {
    /**
     * The fields are public and mutable, so the getters are not the only way to read or change
     * them.
     */
    public int iconRes;
    public String permission;
    public String title;
    public String description;

    public PermissionItem(int iconRes, String permission, String title, String description) {
        this.iconRes = iconRes;
        this.permission = permission;
        this.title = title;
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public String toString() {
        // Builds a debug string from decoded literal pieces placed between the four field values,
        // quotes the text fields and ends with a closing brace.
        return StringDecoder.decode("", "") +
                iconRes +
                StringDecoder.decode("", "") +
                permission + '\'' +
                StringDecoder.decode("", "") +
                title + '\'' +
                StringDecoder.decode("", "") +
                description + '\'' +
                '}';
    }
}

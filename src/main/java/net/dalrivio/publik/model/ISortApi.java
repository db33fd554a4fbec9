/*
 * A plain holder that list screens fill from server data, with getters and setters. Each
 * constructor sets only some fields and leaves the rest null. The name-based one sets id and name.
 * The icon-based one sets id and the two icon fields. Everything else, including iconUnchecked and
 * the loaded items, comes only through setters.
 */
package net.dalrivio.publik.model;

import java.util.ArrayList;

/**
 * A category of a resource list (filters, effects, stickers, transitions...): its id and name
 * (also in English), its type and colour, the icons shown for it, and its items once loaded.
 */
public class ISortApi {
    private String id;
    private String name;
    private String nameEn;
    private String type;
    private String bgColor;
    private String appkey;
    private String icon;
    private String iconChecked;
    private String iconUnchecked;
    /** When the server last changed the category. */
    private String updatetime;
    /**
     * A raw list, so it can hold items of any kind for any category type. Callers must cast what
     * they read from it. It stays null until setDataList is called.
     */
    @SuppressWarnings("rawtypes")
    private ArrayList dataList;

    public ISortApi() {
    }

    /**
     * Sets only id and name. Type, colours, icons and data stay null.
     */
    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A category shown by icons rather than a name.
     *
     * @param icon        icon (a resource id as text) when not chosen
     * @param iconChecked icon when chosen
     */
    public ISortApi(String id, String icon, String iconChecked) {
        // The icon strings are stored as given. Turning them into drawables is left to the code
        // that shows them.
        this.id = id;
        this.icon = icon;
        this.iconChecked = iconChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public String getIconUnchecked() {
        return iconUnchecked;
    }

    public void setIconUnchecked(String iconUnchecked) {
        this.iconUnchecked = iconUnchecked;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen here.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList getDataList() {
        return dataList;
    }

    @SuppressWarnings("rawtypes")
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }
}

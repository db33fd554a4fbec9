/*
 * Plain holder of one category's id, names, icons and colour, with getBgColorValue turning the
 * colour text into a colour int for drawing.
 */
package net.dalrivio.camera.model;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * One category (sort) of the material lists: filters, effects, stickers, music.
 */
public class ISortApi {
    private String id;
    private String name;
    private String nameEn;
    private String appkey;
    private String type;
    private String icon;
    private String iconUnchecked;
    private String iconChecked;
    private String updatetime;
    private String bgColor;

    public ISortApi() {
    }

    /**
     * Minimal category with only id and name; the other fields stay null.
     */
    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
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

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUnchecked(String iconUnchecked) {
        this.iconUnchecked = iconUnchecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The category's background colour as a colour int; 0 when none or unreadable.
     */
    public int getBgColorValue() {
        if (TextUtils.isEmpty(bgColor)) {
            return 0;
        }
        try {
            // A missing # is added, so "FF8800" and "#FF8800" both give 0xFFFF8800. Text
            // parseColor rejects, such as "#GG0000", throws and yields 0; "#00000000" also gives
            // 0, so 0 can't tell no colour from transparent.
            return Color.parseColor(bgColor.startsWith("#") ? bgColor : "#" + bgColor);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}

// GEN: written from its callers
package net.pelvovik.model;

public class ISortApi {
    private java.lang.String mAppkey;
    private java.lang.String mBgColor;
    private java.lang.String mIcon;
    private java.lang.String mIconChecked;
    private java.lang.String mIconUnchecked;
    private java.lang.String mId;
    private java.lang.String mName;
    private java.lang.String mNameEn;
    private java.lang.String mType;
    private java.lang.String mUpdatetime;
    public ISortApi(java.lang.String p0, java.lang.String p1) {
    }
    public ISortApi() {
    }
    public java.lang.String getBgColor() {
        return mBgColor;
    }
    public java.lang.CharSequence getIconChecked() {
        return null;
    }
    public R__getIconUnchecked getIconUnchecked() {
        return null;
    }
    public java.lang.String getId() {
        return mId;
    }
    public R__getName getName() {
        return null;
    }
    public java.lang.String getType() {
        return mType;
    }
    public R__setAppkey setAppkey(java.lang.String p0) {
        this.mAppkey = p0;
        return null;
    }
    public R__setBgColor setBgColor(java.lang.String p0) {
        this.mBgColor = p0;
        return null;
    }
    public R__setIcon setIcon(java.lang.String p0) {
        this.mIcon = p0;
        return null;
    }
    public R__setIconChecked setIconChecked(java.lang.String p0) {
        this.mIconChecked = p0;
        return null;
    }
    public R__setIconUnchecked setIconUnchecked(java.lang.String p0) {
        this.mIconUnchecked = p0;
        return null;
    }
    public R__setId setId(java.lang.String p0) {
        this.mId = p0;
        return null;
    }
    public R__setName setName(java.lang.String p0) {
        this.mName = p0;
        return null;
    }
    public R__setNameEn setNameEn(java.lang.String p0) {
        this.mNameEn = p0;
        return null;
    }
    public R__setType setType(java.lang.String p0) {
        this.mType = p0;
        return null;
    }
    public R__setUpdatetime setUpdatetime(java.lang.String p0) {
        this.mUpdatetime = p0;
        return null;
    }
    public static final class R__getIconUnchecked {
    }
    public static final class R__getName {
    }
    public static final class R__setAppkey {
    }
    public static final class R__setBgColor {
    }
    public static final class R__setIcon {
    }
    public static final class R__setIconChecked {
    }
    public static final class R__setIconUnchecked {
    }
    public static final class R__setId {
    }
    public static final class R__setName {
    }
    public static final class R__setNameEn {
    }
    public static final class R__setType {
    }
    public static final class R__setUpdatetime {
    }
}
